/*
 * Builds one error/no-data overlay view and switches it between three states. The constructor
 * inflates R.layout.err once and caches the outer RelativeLayout and its two LinearLayout panels,
 * so the state methods only toggle visibility; getView hands the root to whatever container shows
 * it. setNullState shows the no-data panel, setErrState shows the error panel and hooks the click
 * listener onto the root, and Nomarl hides the outer layout and both panels.
 */
package cc.rs.gc.myview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.rs.gc.R;
import cc.rs.gc.utils.OnMultiClickListener;

public class EmptyView {
    private Context context;
    private OnMultiClickListener listener;
    private View view;
    private RelativeLayout err_nodata_layout;
    private LinearLayout err_layout;
    private LinearLayout nodata_layout;

    public EmptyView(Context context, OnMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the XML root's layout params are dropped until a container
        // adds the view.
        view = LayoutInflater.from(context).inflate(R.layout.err, null);
        err_nodata_layout = (RelativeLayout) view.findViewById(R.id.err_nodata_layout);
        err_layout = (LinearLayout) view.findViewById(R.id.err_layout);
        nodata_layout = (LinearLayout) view.findViewById(R.id.nodata_layout);
    }

    public View getView() {
        return view;
    }

    public void setNullState() {
        err_nodata_layout.setVisibility(View.VISIBLE);
        nodata_layout.setVisibility(View.VISIBLE);
        err_layout.setVisibility(View.GONE);
    }

    public void setErrState() {
        err_nodata_layout.setVisibility(View.VISIBLE);
        nodata_layout.setVisibility(View.GONE);
        err_layout.setVisibility(View.VISIBLE);
        view.setOnClickListener(listener);
    }

    public void Nomarl(){
        err_nodata_layout.setVisibility(View.GONE);
        nodata_layout.setVisibility(View.GONE);
        err_layout.setVisibility(View.GONE);
    }
}
