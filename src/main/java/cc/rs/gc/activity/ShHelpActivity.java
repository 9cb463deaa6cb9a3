/*
 * Reuses ImgZoomActivity's image viewer unchanged and only replaces its title.
 */
package cc.rs.gc.activity;

/**
 * 上号帮助：按顺序翻看帮助图片。和预览图片页一样从 "bundle" 里取 "list"（图片地址），从第一张开始。
 */
public class ShHelpActivity extends ImgZoomActivity {

    @Override
    public void setTitle() {
        setTitleInfo("上号帮助");
    }
}
