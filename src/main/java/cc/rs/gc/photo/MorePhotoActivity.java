/*
 * Shows a grid of the photos passed in the "item" extra, lets the user tick up to
 * MyApplication.getInstance().nums of them, and keeps the ticked set in the application-wide
 * tempSelectBitmap list so it outlives this screen. The adapter reports each toggle, the click
 * handler here enforces the cap and updates the shared list, and ShowBt plus the "完成(n/max)" label
 * mirror the list's size. Preview starts another screen with request code 1; its result either
 * finishes this screen with RESULT_OK or prunes the shared list and redraws the grid.
 */
package cc.rs.gc.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.NoRepeatGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.activity.MorePreviewActivity;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.MyToast;

import com.luck.picture.lib.entity.LocalMedia;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Grid of photos the user can tick; the ticked set lives in MyApplication.tempSelectBitmap.
 * MorePreviewActivity gets a copy of it ("list_02") and answers the photos kept, so the ones
 * dropped there are unticked here.
 */
public class MorePhotoActivity extends NT_BaseActivity {

    @ViewInject(R.id.gridview)
    private NoRepeatGridView gridview;


    private MorePhotoAdapter adapter;

    /**
     * Photos shown in the grid; initUI replaces this empty list with the "item" extra, and the
     * adapter then holds that same reference.
     */
    private ArrayList<PhotoData> list = new ArrayList<>();

    @ViewInject(R.id.preview_tv)
    private TextView preview_tv;


    @ViewInject(R.id.complete_tv)
    private TextView complete_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morephoto);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }


    private void initUI() {
        // Unchecked cast: the caller must put an ArrayList<PhotoData> under "item"; a missing
        // extra leaves list null, which the adapter's getCount treats as an empty grid.
        list = (ArrayList<PhotoData>) getIntent().getSerializableExtra("item");
        adapter = new MorePhotoAdapter(MorePhotoActivity.this, list, gridview);
        gridview.setAdapter(adapter);
        // The shared selection may already hold photos from an earlier visit, so the buttons are
        // set from it before any tap.
        ShowBt();
        complete_tv.setText("完成" + "(" + MyApplication.getInstance().tempSelectBitmap.size() + "/" + MyApplication.getInstance().nums + ")");

        adapter.setOnItemClickListener(new MorePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView Bt_img) {
                // The cap is checked before isChecked, so it also catches an untick made at the
                // cap. Example with nums 3 and three ticked: tapping a ticked photo finds it in
                // the list, removeOneData drops it and returns true, so no toast and the count
                // reads 2/3; tapping a fourth photo finds nothing to remove, so the toggle is
                // reverted and the toast shows.
                if (MyApplication.getInstance().tempSelectBitmap.size() >= MyApplication.getInstance().nums) {
                    // In this branch the toggle and tick image always end unticked, whichever way
                    // the tap went.
                    toggleButton.setChecked(false);
                    Bt_img.setVisibility(View.GONE);
                    if (!removeOneData(list.get(position))) {
                        MyToast.show("超出可选图片张数");
                    }
                    return;
                }
                if (isChecked) {
                    Bt_img.setVisibility(View.VISIBLE);
                    addAnimation(Bt_img);
                    MyApplication.getInstance().tempSelectBitmap.add(list.get(position));
                    complete_tv.setText("完成" + "(" + MyApplication.getInstance().tempSelectBitmap.size() + "/" + MyApplication.getInstance().nums + ")");
                } else {
                    // remove(Object) finds the photo through PhotoData's equals and drops the
                    // first match only.
                    MyApplication.getInstance().tempSelectBitmap.remove(list.get(position));
                    Bt_img.setVisibility(View.GONE);
                    complete_tv.setText("完成" + "(" + MyApplication.getInstance().tempSelectBitmap.size() + "/" + MyApplication.getInstance().nums + ")");
                }
                // Runs after both tick and untick; the over-cap branch above returns before
                // reaching it.
                ShowBt();
            }
        });

    }

    /**
     * Pops the tick image: both axes step through the same 14 keyframes, growing from half size to
     * 1.3 and settling back at 1.0, within 150 ms in total.
     */
    private void addAnimation(View view) {
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
                ObjectAnimator.ofFloat(view, "scaleY", vaules));
        set.setDuration(150);
        set.start();
    }

    /**
     * Preview and complete are enabled only while at least one photo is ticked; the backgrounds
     * switch together with the enabled state so the disabled look matches.
     */
    private void ShowBt() {
        if (MyApplication.getInstance().tempSelectBitmap.size() <= 0) {
            preview_tv.setBackgroundResource(R.drawable.gray_conner5);
            complete_tv.setBackgroundResource(R.drawable.noselect_blue_conner5);
            preview_tv.setEnabled(false);
            complete_tv.setEnabled(false);
        } else {
            preview_tv.setBackgroundResource(R.drawable.back_conner5);
            complete_tv.setBackgroundResource(R.drawable.blue_conner5);
            preview_tv.setEnabled(true);
            complete_tv.setEnabled(true);
        }
    }

    /**
     * Returns whether the photo was ticked; if so it is unticked and the counter refreshed. The
     * tap handler uses false to tell a new over-cap photo from an untick.
     */
    private boolean removeOneData(PhotoData imageItem) {
        if (MyApplication.getInstance().tempSelectBitmap.contains(imageItem)) {
            MyApplication.getInstance().tempSelectBitmap.remove(imageItem);
            complete_tv.setText("完成" + "(" + MyApplication.getInstance().tempSelectBitmap.size() + "/" + MyApplication.getInstance().nums + ")");
            return true;
        }
        return false;
    }


    @Event({R.id.complete_tv, R.id.preview_tv
    })
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.preview_tv:
                Intent intent = new Intent(MorePhotoActivity.this, MorePreviewActivity.class);
                // The preview page shows the "list_02" of its "bundle": the ticked photos.
                ArrayList<LocalMedia> media = new ArrayList<>();
                // Each ticked photo becomes a LocalMedia whose compress path is its own path;
                // onActivityResult matches kept photos back by getCompressPath, so both sides must
                // use that same value.
                for (PhotoData photo : MyApplication.getInstance().tempSelectBitmap) {
                    LocalMedia item = new LocalMedia(photo.getPath());
                    item.setCompressPath(photo.getPath());
                    media.add(item);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list_02", media);
                intent.putExtra("bundle", bundle);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
                break;
            case R.id.complete_tv:
                // -1 is Activity.RESULT_OK; the result carries no data, so the caller reads the
                // chosen photos from tempSelectBitmap.
                setResult(-1, new Intent());
                finish();
                break;
        }

    }


    private void initTitle() {
        TitleUtil mTitleUtil = new TitleUtil(MorePhotoActivity.this);
        mTitleUtil.tv_title.setText("图片选择");
        mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTitleUtil.iv_left.setVisibility(View.VISIBLE);
        mTitleUtil.iv_left.setImageResource(R.mipmap.left);
        mTitleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the selection as it was.
        if (resultCode == -1) {
            if (requestCode == 1) {
                // A "data" string of "ok", "delete" or "back" chooses the branch below, but a
                // returned "list_02" list overrides it to "delete".
                String s = data.getStringExtra("data");
                ArrayList<LocalMedia> kept = data.getParcelableArrayListExtra("list_02");
                if (kept != null) {
                    // The preview page answers with the photos still kept: the others are unticked.
                    ArrayList<String> paths = new ArrayList<>();
                    for (LocalMedia item : kept) {
                        paths.add(item.getCompressPath());
                    }
                    // Walks backwards so remove(i) never shifts an entry still to be checked.
                    // Example: ticked [a, b, c] and kept paths [a, c]; i=2 keeps c, i=1 removes b,
                    // i=0 keeps a, leaving [a, c].
                    for (int i = MyApplication.getInstance().tempSelectBitmap.size() - 1; i >= 0; i--) {
                        if (!paths.contains(MyApplication.getInstance().tempSelectBitmap.get(i).getPath())) {
                            MyApplication.getInstance().tempSelectBitmap.remove(i);
                        }
                    }
                    s = "delete";
                }
                // "ok" passes straight through: this screen also finishes with RESULT_OK and the
                // selection left in tempSelectBitmap.
                if (TextUtils.equals(s, "ok")) {
                    Intent intent = new Intent();
                    setResult(-1, intent);
                    finish();
                } else if (TextUtils.equals(s, "delete")) {
                    // notifyDataSetChanged makes every cell re-read its tick from
                    // tempSelectBitmap, so photos unticked in the preview lose their mark here.
                    if (adapter != null) {
                        ShowBt();
                        complete_tv.setText("完成" + "(" + MyApplication.getInstance().tempSelectBitmap.size() + "/" + MyApplication.getInstance().nums + ")");
                        adapter.notifyDataSetChanged();
                    }
                } else if (TextUtils.equals(s, "back")) {
                    if (adapter != null) {
                        ShowBt();
                        complete_tv.setText("完成" + "(" + MyApplication.getInstance().tempSelectBitmap.size() + "/" + MyApplication.getInstance().nums + ")");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MorePhotoActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MorePhotoActivity"); // 保证 onPageEnd 在 onPause 之前调用,
        MobclickAgent.onPause(this);
    }


}
