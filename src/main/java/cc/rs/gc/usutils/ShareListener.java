/*
 * Shows a toast when a share succeeds, fails or is cancelled, and does nothing when sharing
 * starts.
 */
package cc.rs.gc.usutils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
	@Override
	public void onResult(SHARE_MEDIA platform) {
		MyToast.show("分享成功");
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		MyToast.show("分享失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		MyToast.show("分享取消");
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}
}
