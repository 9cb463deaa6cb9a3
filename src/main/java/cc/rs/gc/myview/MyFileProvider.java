/*
 * Empty FileProvider subclass; all content-URI behaviour comes from the support-library parent.
 */
package cc.rs.gc.myview;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider{
}
