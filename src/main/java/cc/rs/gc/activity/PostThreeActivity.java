/*
 * Final step of publishing, showing the result. The title-bar back, the system back key and the OK
 * button all start MainActivity instead of returning to earlier steps. The OK button's background
 * comes from AppTypeUtils.ChargeTwo().
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**发布第三步
 * 
 *
 */
public class PostThreeActivity extends BaseActivity{

	@ViewInject(R.id.ok_tv) private TextView ok_tv;
	
	//控制
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setMyContentView(R.layout.activity_postthree);
	}

	@Override
	public void initUI() {
		ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void setTitle() {
		setTitleInfo("发布结果");
	}

	@Override
	public void setBack() {
		// Back goes to the main screen, not to the previous publishing step.
		startActivity(MainActivity.class);
	}

	@Override
	public void setErrClick() {
		
	}

	@Override
	public void setBar() {
		setBarStyle(Boolean.FALSE);
	}


	@Override
	public void onBackPressed() {
		startActivity(MainActivity.class);
	}

	//业务
	@Event(R.id.ok_tv)
	private void Onclick(View view){
		if(view.getId()==R.id.ok_tv){
			startActivity(MainActivity.class);
		}
	}

	@Override
	public void setRightClick() {
		
	}
	
	
}
