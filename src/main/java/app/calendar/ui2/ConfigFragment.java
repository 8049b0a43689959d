/*
 * Builds the settings screen. It inflates the layout, binds views, renders two FAQ HTML strings
 * and wires two expandable FAQ cards. It also sets up a switch for the saved "isUseBgicon" flag,
 * backup and restore rows that open confirmation dialogs through MainActivity, a rate-app row
 * shown only for Play Store installs, a close button back to the main screen and a version label
 * read from prefs. Every listener reads the fields bound in onCreateView through
 * ConfigFragment.this, so they rely on that method having run first. On each resume it also sends
 * an app-info request for this package.
 */
package app.calendar.ui2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.services.NotiService;

import java.util.HashMap;
import java.util.Objects;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import api.AppInfoApi;
import common.ApiClient;
import common.AppPrefs;
import click.ClickAction;

public class ConfigFragment extends BaseFragment {

    /**
     * Set only by the one-argument constructor; the close, backup and restore handlers call
     * through it, so a fragment built with the no-argument constructor leaves it null.
     */
    public MainActivity mainActivity;
    public NestedScrollView scrollView;
    public ConstraintLayout backupButton;
    public ConstraintLayout restoreButton;

    public ConfigFragment() {

    }

    public ConfigFragment(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    public LinearLayout adBox;
    public TextView etcLabel;
    public ImageView expandButton;
    public ImageView expandButton2;
    public CardView cardView;
    public CardView cardView2;
    public ConstraintLayout expandableView;
    public ConstraintLayout expandableView2;
    /**
     * These are looked up from the same ids (R.id.data_save, R.id.data_load) as backupButton and
     * restoreButton, so each pair refers to the same two views.
     */
    public ConstraintLayout dataSaveLayout;
    public ConstraintLayout dataLoadLayout;
    public ConstraintLayout userRecommendLayout;
    public HtmlTextView line1Text;
    public HtmlTextView line5Text;
    public SwitchCompat floatingSetSwitch;

    /**
     * Binds every field before any listener can fire, because the expand handlers, the switch
     * listener and the click actions all read these fields later.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enabled before inflation so that it applies to the drawables the layout loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View root = inflater.inflate(R.layout.fragment_config, container, false);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.adBox = root.findViewById(R.id.adBox);
        this.expandableView = root.findViewById(R.id.expandable_view);
        this.expandableView2 = root.findViewById(R.id.expandable_view2);
        this.expandButton = root.findViewById(R.id.btn_expand);
        this.expandButton2 = root.findViewById(R.id.btn_expand2);
        this.cardView = root.findViewById(R.id.card);
        this.cardView2 = root.findViewById(R.id.card2);
        this.line1Text = root.findViewById(R.id.line_1);
        this.line5Text = root.findViewById(R.id.line_5);
        // The FAQ strings carry HTML markup; fromHtml turns it into styled Spanned text in legacy
        // mode before it is shown.
        Spanned spanned = HtmlCompat.fromHtml(this.getString(R.string.desc_faq_line_11), HtmlCompat.FROM_HTML_MODE_LEGACY);
        this.line1Text.setText(spanned);
        spanned = HtmlCompat.fromHtml(this.getString(R.string.desc_faq_line_55), HtmlCompat.FROM_HTML_MODE_LEGACY);
        this.line5Text.setText(spanned);
        // The arrow and its whole card share one listener, so tapping either toggles the same
        // section.
        this.expandButton.setOnClickListener(this.expandMainListener);
        this.cardView.setOnClickListener(this.expandMainListener);
        this.expandButton2.setOnClickListener(this.expandSecondListener);
        this.cardView2.setOnClickListener(this.expandSecondListener);
        this.floatingSetSwitch = root.findViewById(R.id.floatingSetSwitch);
        this.dataSaveLayout = root.findViewById(R.id.data_save);
        this.dataLoadLayout = root.findViewById(R.id.data_load);
        this.userRecommendLayout = root.findViewById(R.id.user_recommand_layout);
        this.etcLabel = root.findViewById(R.id.label_etc);
        // Stays false when the installer lookup throws, which leaves the rate row and its label
        // hidden.
        boolean fromPlayStore = false;
        // The saved state is applied before the listener is attached on the next line, so
        // restoring it does not trigger NotificationToggleListener; a missing key reads as false.
        this.floatingSetSwitch.setChecked(AppPrefs.getPrefs().getBoolean("isUseBgicon", false));
        this.floatingSetSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
        // These two listeners do not last, because a View keeps only its last click listener and
        // the backup and restore handlers below are set on these same views.
        this.dataSaveLayout.setOnClickListener(new EmptyClick());
        this.dataLoadLayout.setOnClickListener(new DelayedClick());
        try {
            fromPlayStore = this.isInstalledFromPlayStore();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The rate row and the etc label are shown together only for a Play Store install;
        // otherwise both are GONE and take no space.
        if(fromPlayStore) {
            this.userRecommendLayout.setVisibility(View.VISIBLE);
            this.etcLabel.setVisibility(View.VISIBLE);
            this.userRecommendLayout.setOnClickListener(new RateAppClick(this));
        }
        else {
            this.etcLabel.setVisibility(View.GONE);
            this.userRecommendLayout.setVisibility(View.GONE);
        }
        ((LinearLayout)root.findViewById(R.id.btn_close_box)).setOnClickListener(new ClickAction() {
            @Override
            public final void onAction(View v) {
                // Returns to the main screen through MainActivity.
                ConfigFragment.this.mainActivity.showMainFragment();
            }
        });
        this.backupButton = root.findViewById(R.id.data_save);
        this.restoreButton = root.findViewById(R.id.data_load);
        this.backupButton.setOnClickListener(new ClickAction() {
            @Override
            public final void onAction(View v) {
                try {
                    // Only opens a confirmation dialog and hands BackupAction to it; any exception
                    // while showing the dialog is printed and dropped.
                    ConfigFragment.this.mainActivity.showConfirmDialog("데이터를 백업하시겠습니까?\n\n 데이터 백업을 위해 사용할 경로를 선택하세요.\n 파일명은 자동 지정됩니다.", new BackupAction(ConfigFragment.this), "데이터 백업하기");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.restoreButton.setOnClickListener(new ClickAction() {
            @Override
            public final void onAction(View v) {
                try {
                    // Same pattern as backup, handing RestoreAction to the confirmation dialog.
                    ConfigFragment.this.mainActivity.showConfirmDialog("데이터를 복원하시겠습니가?\n\n 저장했던 경로를 선택하세요.", new RestoreAction(ConfigFragment.this), "데이터 복원하기");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((TextView)root.findViewById(R.id.tv_version)).setText("V"+AppPrefs.getPrefs().getString("ver", ""));
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the request is sent again each time the screen comes back. The
        // shared default parameters get this package's name added, and the call is queued
        // asynchronously with a RestoreAction bound to this fragment as its callback.
        HashMap<String, String> params = ApiClient.defaultParams();
        params.put("packageName", this.requireContext().getPackageName());
        ApiClient.client.create(AppInfoApi.class).getAppInfo(params).enqueue(new RestoreAction(this));
    }

    /**
     * Toggles the first FAQ section. The work starts 350 ms after the tap. The section then
     * switches between GONE and VISIBLE under a transition rooted at cardView, and the arrow icon
     * is changed to match. After a further 200 ms, once the layout has changed, the scroll view
     * moves to the section's top.
     */
    public ClickAction expandMainListener = new ClickAction() {
        @Override
        public final void onAction(final View v) {
            v.postDelayed(new Runnable() {
                public void run() {
                    Transition expand = TransitionInflater.from(ConfigFragment.this.requireContext()).inflateTransition(R.transition.expand_transition);
                    Transition collapse = TransitionInflater.from(ConfigFragment.this.requireContext()).inflateTransition(R.transition.collapse_transition);
                    // Visibility decides the direction: GONE means expand, and any other state,
                    // VISIBLE or INVISIBLE, takes the collapse path.
                    if (ConfigFragment.this.expandableView.getVisibility() == View.GONE) {
                        // beginDelayedTransition is called before the visibility change so that
                        // the transition captures that change and animates it.
                        TransitionManager.beginDelayedTransition(ConfigFragment.this.cardView, expand);
                        ConfigFragment.this.expandableView.setVisibility(View.VISIBLE);
                        ConfigFragment.this.expandButton.setBackground(ContextCompat.getDrawable(ConfigFragment.this.requireContext(), R.drawable.my_arrow_up_24));
                    } else {
                        TransitionManager.beginDelayedTransition(ConfigFragment.this.cardView, collapse);
                        ConfigFragment.this.expandableView.setVisibility(View.GONE);
                        ConfigFragment.this.expandButton.setBackground(ContextCompat.getDrawable(ConfigFragment.this.requireContext(), R.drawable.my_arrow_down_24));
                    }

                    v.postDelayed(new Runnable() {
                        public void run() {
                            // smoothScrollBy takes deltas: dx cancels any horizontal offset and dy
                            // moves the current scroll to targetY. For example, Y 900 with scrollY
                            // 300 scrolls down by 600, and Y 100 with scrollY 400 scrolls up by
                            // 300.
                            int targetY = (int)ConfigFragment.this.expandableView.getY();
                            ConfigFragment.this.scrollView.smoothScrollBy(0 - ConfigFragment.this.scrollView.getScrollX(), targetY - ConfigFragment.this.scrollView.getScrollY());
                        }
                    }, 200L);
                }
            }, 350L);
        }
    };
    /**
     * Same timing and steps as expandMainListener, applied to cardView2, expandableView2 and
     * expandButton2.
     */
    public ClickAction expandSecondListener = new ClickAction() {
        @Override
        public final void onAction(final View v) {
            v.postDelayed(new Runnable() {
                public void run() {
                    Transition expand = TransitionInflater.from(ConfigFragment.this.requireContext()).inflateTransition(R.transition.expand_transition);
                    Transition collapse = TransitionInflater.from(ConfigFragment.this.requireContext()).inflateTransition(R.transition.collapse_transition);
                    if (ConfigFragment.this.expandableView2.getVisibility() == View.GONE) {
                        TransitionManager.beginDelayedTransition(ConfigFragment.this.cardView2, expand);
                        ConfigFragment.this.expandableView2.setVisibility(View.VISIBLE);
                        ConfigFragment.this.expandButton2.setBackground(ContextCompat.getDrawable(ConfigFragment.this.requireContext(), R.drawable.my_arrow_up_24));
                    } else {
                        TransitionManager.beginDelayedTransition(ConfigFragment.this.cardView2, collapse);
                        ConfigFragment.this.expandableView2.setVisibility(View.GONE);
                        ConfigFragment.this.expandButton2.setBackground(ContextCompat.getDrawable(ConfigFragment.this.requireContext(), R.drawable.my_arrow_down_24));
                    }

                    v.postDelayed(new Runnable() {
                        public void run() {
                            int targetY = (int)ConfigFragment.this.expandableView2.getY();
                            ConfigFragment.this.scrollView.smoothScrollBy(0 - ConfigFragment.this.scrollView.getScrollX(), targetY - ConfigFragment.this.scrollView.getScrollY());
                        }
                    }, 200L);
                }
            }, 350L);
        }
    };

    /**
     * Reads the package that installed this app. On Android 11 (API R) and later it uses the
     * initiating package from getInstallSourceInfo, and on older versions getInstallerPackageName.
     * Returns true only when that name contains com.android.vending; a null or empty name gives
     * false. The lookup can throw NameNotFoundException, which the caller in onCreateView catches.
     */
    public final boolean isInstalledFromPlayStore() throws PackageManager.NameNotFoundException {
        String installer;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            installer = this.requireContext().getPackageManager().getInstallSourceInfo(this.requireContext().getPackageName()).getInitiatingPackageName();
        }
        else {
            installer = this.requireContext().getPackageManager().getInstallerPackageName(this.requireContext().getPackageName());
        }

        if (TextUtils.isEmpty(installer)) {
            return false;
        }
        else {
            if (installer.contains("com.android.vending")) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Starts NotiService as a foreground service using the fragment's context. A null fragment
     * throws NullPointerException at requireNonNull before anything else. An exception from
     * requireContext or from starting the service is printed and swallowed, so the caller cannot
     * tell whether the service started.
     */
    public static void startNotiService(ConfigFragment fragment) {
        Objects.requireNonNull(fragment);

        try {
            Intent intent = new Intent(fragment.requireContext(), NotiService.class);
            fragment.requireContext().startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
