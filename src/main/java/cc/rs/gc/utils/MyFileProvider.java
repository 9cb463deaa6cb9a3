/*
 * Empty FileProvider subclass; all behaviour comes from the support library.
 */
package cc.rs.gc.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
