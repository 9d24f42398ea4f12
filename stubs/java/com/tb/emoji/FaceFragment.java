/* Stand-in for the tb emoji library (com.tb.emoji, not served on Maven Central): a panel of face codes and a delete
 * key; the hosting Activity, an OnEmojiClickListener, is told which was tapped. */
package com.tb.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends Fragment {
    private static final String[] FACES = {"[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]", "[疑问]",
            "[再见]", "[点赞]", "[鼓掌]", "[握手]", "[玫瑰]", "[爱心]", "[加油]", "[OK]", "[胜利]", "[抱拳]", "[咖啡]"};
    private static final String DELETE = "删除";
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiClickListener) {
            listener = (OnEmojiClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> keys = new ArrayList<>();
        for (String face : FACES) {
            keys.add(face);
        }
        keys.add(DELETE);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(6);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, keys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == keys.size() - 1) {
                    listener.onEmojiDelete();
                } else {
                    listener.onEmojiClick(new Emoji(keys.get(position)));
                }
            }
        });
        return grid;
    }
}
