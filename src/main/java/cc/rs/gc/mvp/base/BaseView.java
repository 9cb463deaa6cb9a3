/*
 * Empty marker interface that bounds the view type BasePresenter accepts.
 */
package cc.rs.gc.mvp.base;

public interface BaseView {
}
