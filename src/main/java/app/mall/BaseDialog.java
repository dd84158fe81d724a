/*
 * Base for plain Dialog wrappers: subclasses give a layout id and three setup hooks, and
 * show(context) builds the dialog with the normal dialog style.
 */
package app.mall;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.shejiao.liveup.R;

public abstract class BaseDialog {
    protected View view;
    protected Dialog dialog;
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected void initDialog(Context context,int style) {
        this.context = context;
        dialog = new Dialog(context,style);
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog.setContentView(view);
        // The hooks run after the content view is set, in the order listeners, data, view, so each
        // of them can already reach view.
        initListener();
        initData();
        initView();
    }

    protected void show(Context context){
        initDialog(context,R.style.NormalDialogStyle);
    }
}
