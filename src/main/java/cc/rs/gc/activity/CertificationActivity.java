/*
 * A real-name verification form for withdrawals that prefills the name, ID number and up to three
 * ID photos from the cached user info, and locks editing while the status is "1" or "2". Tapping a
 * photo records its slot in Img_Type and opens the picker. onActivityResult takes the picked image
 * and asks the presenter to upload it. FileUpLoadSuccess then passes the reply to LoadData02,
 * which stores the returned path in the slot chosen earlier. Commit checks every field and sends
 * the name, the number and the three comma-joined paths. RealNameVerifySuccess hands that reply to
 * LoadData, which calls MemberInfo.getMember() and closes the screen on success.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RealNamePresenter;
import cc.rs.gc.response.PhoneFile;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CertificationActivity extends BaseMvpActivity<BaseContract.RealName> implements BaseContract.RealNameView {
	@ViewInject(R.id.name_et)
	private EditText name_et;
	@ViewInject(R.id.card_et)
	private EditText card_et;
	@ViewInject(R.id.zm_img)
	private ImageView zm_img;
	@ViewInject(R.id.fm_img)
	private ImageView fm_img;
	@ViewInject(R.id.sc_img)
	private ImageView sc_img;
	@ViewInject(R.id.ok_tv)
	private TextView ok_tv;
	private String Name;
	private String Card;
	/**
	 * Paths of the front, back and handheld photos. They are filled from the comma-separated
	 * CertificateImg and then replaced by upload results, and Commit refuses to send while any of
	 * them is empty.
	 */
	private String Path1, Path2, Path3;
	private String ImgUrL;
	/**
	 * Slot (1 front, 2 back, 3 handheld) of the most recent photo tap. It is read only when an
	 * upload reply arrives, so a second tap before that reply sends the first upload's path to the
	 * newer slot.
	 */
	private int Img_Type;
	/**
	 * Set once a picked image has been handed to the upload, so that onDestroy knows to clear the
	 * picker's cache.
	 */
	private Boolean isPicture = false;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_certification);
	}

	@Override
	protected BaseContract.RealName bindPresenter() {
		return new RealNamePresenter();
	}

	@Override
	public void initUI() {
		setView();
	}

	@Override
	public void setTitle() {
		setTitleInfo("提现信息认证");
	}

	@Override
	public void setBack() {
		Back();
	}

	@Override
	public void setBar() {
		setBarStyle(false);
	}

	@Override
	public void setRightClick() {
	}

	@Override
	public void setErrClick() {
	}

	@Override
	public void getData() {
	}

	@Override
	public void onBackPressed() {
		Back();
	}

	/**
	 * P层回调
	 */
	@Override
	public void FileUpLoadSuccess(String result) {
		LoadData02(result);
	}

	@Override
	public void FileUpLoadErr(String str) {
	}

	@Override
	public void RealNameVerifySuccess(String result) {
		LoadData(result);
	}

	@Override
	public void RealNameVerifyErr(String str) {
	}

	private void setView() {
		ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
		UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
		String RealName = OtherUtils.RealName();
		if (!TextUtils.isEmpty(RealName)) {
			name_et.setText(RealName);
			name_et.setSelection(RealName.length());
		} else {
			name_et.setText("");
		}
		String Certificate = userInfo.Certificate;
		String HasCertificate = userInfo.HasCertificate;
		if (!TextUtils.isEmpty(Certificate)) {
			// Status "1" or "2" keeps the first six and last four characters with eight dots
			// between them. An 18-character number therefore still shows as 18 characters: 6 + 8 +
			// 4.
			if (TextUtils.equals(HasCertificate, "1") || TextUtils.equals(HasCertificate, "2")) {
				Certificate = Certificate.substring(0, 6) +
						"●●●●●●●●" +
						Certificate.substring(Certificate.length() - 4, Certificate.length());
				card_et.setText(Certificate);
				card_et.setSelection(Certificate.length());
			} else {
				card_et.setText(Certificate);
				card_et.setSelection(Certificate.length());
			}
		} else {
			card_et.setText("");
		}

		String CertificateImg = userInfo.CertificateImg;
		if (!TextUtils.isEmpty(CertificateImg)) {
			String[] imgs = CertificateImg.split(",");
			// Only the first three pieces of the split are used and any extra pieces are ignored.
			// With fewer than three pieces the later paths stay null, so setImage shows the
			// placeholder for those slots.
			for (int i = 0; i < imgs.length; i++) {
				if (i == 0) {
					Path1 = imgs[0];
				} else if (i == 1) {
					Path2 = imgs[1];
				} else if (i == 2) {
					Path3 = imgs[2];
				}
			}
			setImage(Path1, zm_img, 1);
			setImage(Path2, fm_img, 2);
			setImage(Path3, sc_img, 3);
		}

		// Statuses "2" and "1" disable both fields and the button. "0" and "-1" only relabel the
		// button, and any other value leaves the layout's own button text.
		if (TextUtils.equals(HasCertificate, "2")) {
			name_et.setEnabled(false);
			card_et.setEnabled(false);
			ok_tv.setEnabled(false);
			ok_tv.setText("已认证");
		} else if (TextUtils.equals(HasCertificate, "1")) {
			name_et.setEnabled(false);
			card_et.setEnabled(false);
			ok_tv.setEnabled(false);
			ok_tv.setText("提现实名认证中");
		} else if (TextUtils.equals(HasCertificate, "0")) {
			ok_tv.setText("提交审核");
		} else if (TextUtils.equals(HasCertificate, "-1")) {
			ok_tv.setText("审核失败");
		}

	}

	/**
	 * A non-empty URL is loaded with Glide using GlideUtils.setRequestOptions(8). An empty one
	 * shows the placeholder for the flag (1 front, 2 back, 3 handheld), and any other flag leaves
	 * the view unchanged.
	 */
	private void setImage(String imagUrl, ImageView imageview, int flag) {
		if (!TextUtils.isEmpty(imagUrl)) {
			Glide.with(this)
					.load(imagUrl)
					.apply(GlideUtils.setRequestOptions(8))
					.into(imageview);
		} else {
			switch (flag) {
				case 1:
					imageview.setImageResource(R.mipmap.sfz_01);
					break;
				case 2:
					imageview.setImageResource(R.mipmap.sfz_02);
					break;
				case 3:
					imageview.setImageResource(R.mipmap.sfz_03);
					break;
			}
		}
	}

	@Event(value = {R.id.zm_img, R.id.fm_img, R.id.sc_img, R.id.ok_tv})
	private void Onclick(View v) {
		switch (v.getId()) {
			case R.id.zm_img:
				Img_Type = 1;
				setImg();
				break;

			case R.id.fm_img:
				Img_Type = 2;
				setImg();
				break;

			case R.id.sc_img:
				Img_Type = 3;
				setImg();
				break;

			case R.id.ok_tv:
				Commit();
				break;
		}
	}

	private void setImg() {
		UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
		// Repeats the lock from setView, reading the cached user info at tap time rather than the
		// screen state.
		if (TextUtils.equals(userInfo.HasCertificate, "1") || TextUtils.equals(userInfo.HasCertificate, "2")) {
			MyToast.show("审核中或已认证，不能够修改");
		} else {
			// The picked image comes back through onActivityResult.
			OtherUtils.setCamera(this, true, null, 1);
		}
	}

	private void Commit() {
		// When SingleClick.isSingle() returns true, the tap is dropped with a toast and nothing is
		// validated or sent.
		if (SingleClick.isSingle()) {
			MyToast.show("不要重复点击");
			return;
		}
		Name = name_et.getText().toString().trim();
		if (TextUtils.isEmpty(Name)) {
			MyToast.show("请填写您的真实姓名");
			return;
		}
		Card = card_et.getText().toString().trim();
		if (TextUtils.isEmpty(Card)) {
			MyToast.show("请填写您的身份证号");
			return;
		}
		// The trimmed number must pass ParmsUtil.verify as well as being non-empty.
		if (!ParmsUtil.verify(Card)) {
			MyToast.show("非法身份证号");
			return;
		}
		if (TextUtils.isEmpty(Path1)) {
			MyToast.show("请上传身份证正面照");
			return;
		}
		if (TextUtils.isEmpty(Path2)) {
			MyToast.show("请上传身份证反面照");
			return;
		}
		if (TextUtils.isEmpty(Path3)) {
			MyToast.show("请上传手持身份证照");
			return;
		}
		// For example, paths "a", "b" and "c" become "a,b,c", the same format that setView splits
		// on load.
		String CertificateImg = Path1 + "," + Path2 + "," + Path3;

		mPresenter.RealNameVerify(this, BaseMapUtils.getMap26(Name, Card, CertificateImg));
	}

	/**
	 * 操作返回
	 */
	private void LoadData(String result) {
		BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
		// On success, calls MemberInfo.getMember() and closes the screen. On failure, shows the
		// server message, or a fixed retry prompt when that message is empty.
		if (baseResponse.isCode()) {
			MemberInfo.getMember();
			Back();
		} else {
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
		}
	}

	/**
	 * 图片上传返回
	 */
	private void LoadData02(String result) {
		BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
		if (baseResponse.isCode()) {
			// Only the first PhoneFile's FilePath is used. A null or empty list leaves every path
			// and image as it was.
			List<PhoneFile> PhoneFileList = ResponseUtils.getclazz4(baseResponse.getContent(), PhoneFile.class, "UploadInfo");
			if (PhoneFileList != null && PhoneFileList.size() > 0) {
				switch (Img_Type) {
					case 1:
						Path1 = PhoneFileList.get(0).FilePath;
						setImage(Path1, zm_img, 1);
						break;
					case 2:
						Path2 = PhoneFileList.get(0).FilePath;
						setImage(Path2, fm_img, 2);
						break;
					case 3:
						Path3 = PhoneFileList.get(0).FilePath;
						setImage(Path3, sc_img, 3);
						break;
				}
			}
		} else {
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The upload starts only for RESULT_OK with the camera or gallery request code; a
		// cancelled pick does nothing.
		switch (resultCode) {
			case RESULT_OK:
				if (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == PictureConfig.CHOOSE_REQUEST) {
					setImgPath(data);
				}
				break;
			default:
				break;
		}
	}

	private void setImgPath(Intent data) {
		List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
		// The first selected item's compressed path is the file that gets uploaded.
		ImgUrL = mList.get(0).getCompressPath();
		isPicture = true;
		mPresenter.FileUpLoad(this, BaseMapUtils.getMap24(ImgUrL), BaseMapUtils.getMap25());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The picker's cache directory is cleared only if an image was picked during this screen's
		// life.
		if (isPicture) {
			PictureFileUtils.deleteCacheDirFile(this);
		}
	}
}
