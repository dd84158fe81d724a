// Stand-in for androidx.appcompat.app.ActionBar (AndroidX appcompat AAR is not served here).
package androidx.appcompat.app;

public abstract class ActionBar {

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
