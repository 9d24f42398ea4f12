/*
 * Loads one notice record and its attachment list on a background thread and reports the outcome
 * to a caller-supplied Handler. run prepares a Looper on this thread and creates a local Handler
 * bound to it. Online, it posts to the server through OkHttpHelper with that Handler as the reply
 * target; offline, it parses an embedded JSON string directly. Each path ends in a single Message
 * to the caller's handler: what 0 on success, 1 on failure, 3 on a parse error. The looper is then
 * quit so the thread ends.
 */
package com.selmeRa.module.tzgg.connection;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.libs.util.Validate;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.general.General;
import com.selmeRa.module.tzgg.bean.Fjxz_M;
import com.selmeRa.module.tzgg.bean.Ggtz_M;
import com.selmeRa.module.tzgg.tools.JsonLong;
import com.selmeRa.util.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源网络连接类
 * <p>
 * 联网获取资源
 *
 */


public class GgtzConnection extends Thread {
	private String sjhqlj = null;// 数据获取路径
	private String data = null;// json数据
	private String _rev = null;// 返回数据
	private String id = null;// 资源id
	private String msg = null;
	private boolean nostop = true;
	private boolean flag = false;

	private String[] arraysource = null;
	private Ggtz_M ggao_M = null;
	private Fjxz_M fjxz=null;
	/**
	 * Static, so it is shared by every instance; each successful parse replaces it, and getFjxz
	 * returns whichever list was built last.
	 */
	private static List<Fjxz_M> fjxzList = null;
	/**
	 * Created once per run and sent exactly once, either by the local handler or by process.
	 */
	Message message;
	Bundle bundle;
	Handler handler;
	private String tag;
	private Activity cont;

	/**
	 * @param xqjzlj
	 *            数据请求路径
	 * @param data
	 *            传入的数据
	 * @param mhandler
	 *            消息管理
	 */
	public GgtzConnection(String xqjzlj, String data, Handler mhandler, Activity cont, String tag) {
		this.sjhqlj = xqjzlj;
		this.data = data;
		this.handler = mhandler;
		this.cont = cont;
		this.tag = tag;
	}

	/**
	 * 终止线程方法
	 */
	public void Nostop() {
		// Checked only in process; when it is cleared, the response is still parsed but no data is
		// built and the result is reported as what 1.
		this.nostop = false;
	}

	private Handler mhandler;

	@Override
	public void run() {
		// Must come before the Handler below, because a Handler created with no arguments binds to
		// the current thread's Looper.
		Looper.prepare();
		message = new Message();
		bundle = new Bundle();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// This switch treats what 1 as a connection failure and what 2 as a response body;
				// any other code sends nothing but still quits the looper.
				switch (msg.what) {
				case 1:
					_rev = msg.obj.toString();
					message.what = 1;
					if (Validate.noNull("" + msg.obj)) {
						_rev = msg.obj.toString();
						bundle.putString("msg", "服务器连接异常！");
					} else {
						bundle.putString("msg", "建立连接失败！");
					}
					message.setData(bundle);
					handler.sendMessage(message);
					break;
				case 2:
					if (Validate.noNull("" + msg.obj)) {
						Log.i("---------", "handleMessage: 5556566" + _rev);
						_rev = msg.obj.toString();
						// Runs on this connection thread, because mhandler is bound to its looper.
						process(_rev);
					} else {
						message.what = 1;
						bundle.putString("msg", "服务器传参异常！");

						message.setData(bundle);
						handler.sendMessage(message);
					}
					break;
				}
				// Ends Looper.loop in run, which lets the thread finish.
				getLooper().quit();
			}
		};
		if (General.IsContectNet) {
			// 传入数据的json串
			String _json = data;
			// The request URL is the base path plus the request path, with the current user id
			// appended as a query parameter.
			String _path = General._path + sjhqlj + "&userId=" + General.userId;// 数据路径
			System.out.println("path====="+_path);
			System.out.println("_json====="+_json);
			OkHttpHelper.getInstance().postConn(_path, "", "", mhandler, "String",tag);
		} else {
			System.out.println("_json====="+data);
			 _rev ="{\"success\":\"true\",\"msg\":\"查询成功!\",items:[{source:\"http://192.168.4.150:8080/CigaretteIdentify/download/Wfyc.zip\",lable:Wfyc.zip},{source:\"http://192.168.4.150:8080/CigaretteIdentify/download/Wfyc.zip\",lable:Wfyc.zip}],\"bt\":\"父母与孩子的沟通技巧\",\"fbr\":\"张老师\",\"fbsj\":\"2016-05-02\",\"ggnr\":\"<p>　　父母说东，孩子指西，父母说左，孩子偏要转右&hellip;&hellip;小家伙看起来似乎就是存心在跟父母作对。如果父母坚持原则，他甚至可能倒地哭闹，折腾不休，直到父母完全妥协，这才罢休。为什么父母的话孩子就是不听？是他天性顽劣，还是父母管教无方呢？</p><p>　我们来看一个非常普遍的例子：饭菜都快凉了，孩子还不肯离开电视机，非要看完他正在看的动画片，于是，妈妈一再地催促，情急之下又由催促转为呵斥，心头的火气在一点点地累积。而小家伙对妈妈那些苦口婆心的诸如&ldquo;饭菜凉了，吃了肚子会痛&rdquo;，&ldquo;看电视时间太长了，眼睛就要坏了&rdquo;之类的劝说一概置之不理，继续赖在电视机面前不动窝。看到小家伙这样油盐不进，爸爸终于控制不住情绪，火了，&ldquo;啪&rdquo;一声关了电视机，拎着小家伙上了饭桌。小家伙拳打脚踢，哭闹不已，虽然被强行塞进去几口饭，但是，他一直抽抽搭搭的，含在嘴里不肯下咽，咽下的也是一肚子的怨气。这样一来，一顿饭吃得大家都火冒三丈，好不心烦。</p><p>　　孩子为什么要针尖对麦芒似地跟父母对着干呢？很多人可能都会把问题归咎到孩子的身上，给他扣上&ldquo;不听话&rdquo;的帽子，贴上&ldquo;任性&rdquo;的标签，但是实际上，这不是孩子的错，而是我们成人的错。长期这样管教孩子，我们不仅不会让孩子变得听话一些，相反，还会让他变得更加任性，更加&ldquo;不听话&rdquo;，持续地通过这种方式来跟父母对抗，吸引父母的注意力。那么，面对类似的问题，我们究竟该怎样处理，才能达到我们的目的，同时也给孩子一个好心情呢？</p><p>　　如果我们尝试改变一下与孩子交流的方式，或许他就会变得&ldquo;听话&rdquo;多了，&ldquo;懂事&rdquo;多了。一般来说，孩子会喜欢以下的方式：</p><p><strong>　　1.共情的方式</strong></p><p>　　孩子虽然小，但是他跟我们成人一样需要理解。因此，表达我们对他的理解是非常重要的。以上面看电视的实例为例，如果我们不是强行制止孩子看电视，而是先表达我们对他迫切想看动画片的这种心情的理解，那么事情就不会那么糟糕了。&ldquo;妈妈知道，你特别想看完这个动画片再吃饭对不对？这么好看的动画片，错过了真是太可惜了。不过，饭菜凉了，吃了肚子会痛的，肚子痛是不是也很难受呀？再说，看动画片时间太长了，眼睛坏了，以后想看都看不了哦！你看，像妈妈这样，如果我看不见，我就找不到我家宝宝了。我家宝宝在这边吧？不对，我摸到的是沙发！在这边吧？还不对，我摸到的是茶几！天啦，如果看不见，那太可怕了！呀，可别把我们的眼睛看坏了，赶紧吃饭去吧！&rdquo;给他一个台阶下，他自己也许就会放弃看电视，自动跑去吃饭去了。</p><p><strong>　　2.顺势诱导的方式</strong></p><p>　　孩子是最现实的，他只关注他当下正感兴趣的事情，所以如果强心阻止他，他就会很难别过劲儿来。当我们的要求跟孩子的欲望发生冲突的时候，我们可以采取相对比较柔性的方式顺着他的期望走一走，然后再帮助他转弯。比如孩子特别喜欢吃糖，见到糖就迈不开步，这时候强行抢下他手中的糖果可能就会让他哭闹不休，最终不可收拾。不如干脆就把糖剥了给他，并且顺着他的想法来说说这个事：&ldquo;吃吧吃吧，糖多甜，多好吃啊！吃了糖，牙就坏了，然后我们就要去医院看医生，医生呢，就会拿一把大钳子，使劲地把我们的牙拔掉，哇，天啦，拔牙可痛了。你还记得那本《鳄鱼怕怕牙医怕怕》吗？鳄鱼去拔牙的时候是不是吓坏了？&rdquo;</p><strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 3.体验自然后果的方式</strong><p>　　没有比亲身体验更能说服孩子的了。很多时候，我们把不能做某个事情的道理说得明明白白的了，可孩子还是不听。这时候，过多的说教是毫无意义的，不如干脆停止说教。他想要那么做，没有关系，只要没有危险，让他自己去体验一下这么做的后果好了。比如孩子一到吃饭时间就不好好吃饭，逼着他吃是没有用的，这时候，我们不妨问问他，确认一下他是否真的不想吃了，如果他确实不想吃了，那就什么都不要说了，征询过他的意见之后，直接把饭菜撤了，并且两餐之间一定什么都不要给他吃，坚持等到下一顿再吃。当然，下一顿吃饭的时间可以比平时略微提前一点。孩子饿一顿两顿，不会饿出毛病来的。一旦他体验到挨饿的感觉，以后吃饭，他就不会边吃边玩，或者随便吃几口，等着两餐之间吃零食了。</p><p>　<strong>　 4.灵活变通的方式</strong></p><p>　　同一件事情，我们常常能找到很多别的方式来变通处理，不一定非要一根筋地坚持到底。换一种方式，孩子一直对抗的行为可能就会被消除，甚至还可能非常痴迷地爱上这种方式。于是，父母和孩子之间，无需&ldquo;战争&rdquo;就可以和平过渡了。比如，孩子推着他的小汽车到处跑，甚至把小汽车开到餐桌上去了，结果把餐桌上装了调料的小碗打翻了，弄得满手都是调料。妈妈想要他去洗手，可他就是不肯去，非要坚持开小汽车玩。如果妈妈强制他，他肯定不高兴，不如就换一种方式，让他乖乖巧巧去洗手：&ldquo;带着你的小汽车去洗手吧！看看你的小汽车能不能在水池里浮起来好不好？&rdquo;这么一说，孩子肯定会对妈妈的这个提议感兴趣，于是，为了满足他的好奇心，他就会跑去洗手，在水池里玩他的小汽车，而妈妈也无需呵斥他，就可以很顺利地把这个问题给解决了。</p>\"}";
		process(_rev);
		}
		// Blocks until one of the quit calls; on the offline path process has already quit the
		// looper, so this returns at once.
		Looper.loop();
	}

	/**
	 * Sends handler what 0 when the response parses with success, what 1 when it reports failure
	 * or the thread was stopped, or what 3 on any parse error, with the server's msg in the bundle.
	 */
	private void process(String _rev) {
		Log.e("ContentValues", "GetSchoolConnection_rev==============" + _rev);
		try {
			JsonLong.splitJson("", _rev);
			JSONObject jo = new JSONObject(_rev);
			// org.json getBoolean also accepts the string "true"; for example, "success":"true" in
			// the embedded JSON yields true here.
			flag = jo.getBoolean("success");
			msg = jo.getString("msg");
			// Default result code, so a stopped thread or success=false is reported as what 1 with
			// the server's msg.
			message.what = 1;
			if (nostop) {
				if (flag) {
					JSONArray jsonArray = (JSONArray) jo.get("items");
					fjxzList = new ArrayList<>();
					Log.d("ContentValues", "run: &&&&&" + jsonArray.length());
					// Each element must be an object with "source" and "lable" keys; two elements
					// give a list of two Fjxz_M entries.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject o = (JSONObject) jsonArray.get(i);
						fjxz = new Fjxz_M();
						fjxz.setSource(o.getString("source"));
						fjxz.setLabel(o.getString("lable"));

						fjxzList.add(fjxz);
					}
					ggao_M = new Ggtz_M();
					ggao_M.setBt(jo.getString("bt"));
					ggao_M.setFbr(jo.getString("fbr"));
					ggao_M.setFbsj(jo.getString("fbsj"));
					ggao_M.setGgnr(jo.getString("ggnr"));
					// Set only after every field has been read, so any missing key leaves the code
					// at what 3 instead.
					message.what = 0;
				} else {
					EventSourceCatch.EVENT_TOAST.TriggerEvent(msg);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// If the exception comes before msg is read, msg keeps its previous value, which is
			// null on a fresh instance.
			message.what = 3;
		}
		bundle.putString("msg", msg);
		message.setData(bundle);
		handler.sendMessage(message);
		// Quits this thread's looper on both paths, because process always runs on the connection
		// thread.
		Looper.myLooper().quit();
	}

	/**
	 * 资源对象
	 */
	public Ggtz_M getGgao_M() {
		// Null until a response has parsed with success=true while the thread was not stopped.
		return ggao_M;
	}

	/**
	 * 附件list
	 * @return 附件列表
	 */
	public static List<Fjxz_M> getFjxz() {
		// Null until some instance completes a successful parse.
		return fjxzList;
	}
}
