// Stands in for the support library's ActionBar (com.android.support:appcompat-v7), named by the served
// jiaozivideoplayer 6.4.1 (Jzvd.show/hideSupportActionBar); see AppCompatActivity beside it.
package android.support.v7.app;

public abstract class ActionBar {

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
