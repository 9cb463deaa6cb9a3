/*
 * Shares a web link. It calls AppTypeUtils.setWX_QQ first, then builds a UMWeb from the title, img
 * thumbnail and description and passes it to AppTypeUtils.setWX_QQ_Share with a ShareListener that
 * reports the result.
 */
package cc.rs.gc.usutils;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具类
 */
public class ShareUtils {

	/**
	 * 分享Web消息
	 * 
	 * @param a 上下文
	 * @param url 路径
	 * @param title 标题
	 * @param img 图片
	 * @param desc 描述
	 */
	public static void Share(Activity a, String url, String title, String img,
			String desc) {
		AppTypeUtils.setWX_QQ();
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(new UMImage(a, img));
		web.setDescription(desc);
		AppTypeUtils.setWX_QQ_Share(a, new ShareListener(), web);
	}
}
