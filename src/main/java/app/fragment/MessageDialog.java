/*
 * Builds a plain AlertDialog from a title resource, a message string and two button label
 * resources passed as fragment arguments. A zero cancel or ok id is replaced by the platform's
 * default labels, and a zero title leaves the dialog untitled. Both buttons share one click
 * listener, which tells them apart by the button constant it receives.
 */
package app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MessageDialog extends DialogFragment{

    private int titleId;
    private String message;
    private int cancelId;
    private int okId;
    /**
     * Held only in this field, not in the arguments, so it must be set before onCreateDialog runs
     * to reach the buttons.
     */
    private DialogInterface.OnClickListener clickListener;

    public static MessageDialog newInstance(int title,String message,int cancel,int ok){
        MessageDialog dialog=new MessageDialog();
        Bundle bundle=new Bundle();
        bundle.putInt("title", title);
        bundle.putString("message", message);

        // Example: newInstance(0, "Saved", 0, 0) gives buttons labelled with
        // android.R.string.cancel and android.R.string.ok and no title.
        cancel=cancel==0? android.R.string.cancel:cancel;
        ok=ok==0? android.R.string.ok:ok;
        bundle.putInt("cancel", cancel);
        bundle.putInt("ok", ok);

        dialog.setArguments(bundle);
        return dialog;
    }

    public void show(FragmentManager fm){
        FragmentTransaction transaction=fm.beginTransaction();
        // Added under the simple class name without looking for an existing fragment with that
        // tag, unlike BaseDialogFragment.showOnce.
        transaction.add(this, getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            titleId = bundle.getInt("title");
            message = bundle.getString("message");
            cancelId = bundle.getInt("cancel");
            okId = bundle.getInt("ok");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(cancelId, clickListener)
                .setPositiveButton(okId, clickListener);
        if(titleId != 0){
            builder.setTitle(titleId);
        }
        AlertDialog dialog=builder.create();
        return dialog;
    }

    /**
     * Shortcut for a message with no title and default buttons.
     */
    public static MessageDialog newMessageInstance(String message){
        return newInstance(0, message, 0, 0);
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
