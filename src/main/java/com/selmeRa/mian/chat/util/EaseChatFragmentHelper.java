package com.selmeRa.mian.chat.util;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Hooks the chat screen calls so the host app can supply custom rows, add attributes to outgoing
 * messages and react to taps.
 */
public interface EaseChatFragmentHelper {
    // 如果app需要在聊天页面扩展多余的view, 提供这方法返回对象
    EaseCustomChatRowProvider onSetCustomChatRowProvider();

    // 设置消息extend attribute
    void onSetMessageAttributes(EMMessage message);

    // 进入群组详情，会话详情
    void onEnterToChatDetails();

    // 用户头像点击事件
    void onAvatarClick(String username);

    // 用户头像长按事件
    void onAvatarLongClick(String username);

    // 消息气泡框点击事件
    boolean onMessageBubbleClick(EMMessage message);

    // 消息气泡框长按事件
    void onMessageBubbleLongClick(EMMessage message);

    // 扩展输入栏item点击事件,如果要覆盖EaseChatFragment已有的点击事件，return true
    // @param itemId item 的id
    // @param view  被点击的view
    boolean onExtendMenuItemClick(int itemId, View view);
}
