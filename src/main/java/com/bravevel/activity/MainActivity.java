/*
 * Main screen: a five-page ViewPager navigated by tabs in portrait and by a side drawer in
 * landscape, with a title that follows the page. onCreate binds views, picks the mode by
 * orientation, builds the pager through setupViewPager, inflates and wires the drawer menu in
 * initViewDrawer, then adds page listeners that set the title, pause the live video and send local
 * refresh broadcasts. Account actions read the "user_id" preference: when it is set, showPopup or
 * showPopupLandscape open a popup kept in pw whose options lead to ConnectedUser and the two
 * favourites screens; otherwise the pager moves to page 0.
 */
package com.bravevel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bravevel.R;
import com.bravevel.adapter.ViewPagerAdapter;
import com.bravevel.fragment.LiveFragment;
import com.bravevel.global.Utils;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Found with findViewById in onCreate rather than by ButterKnife; it must be assigned before
     * setupViewPager, which reads its tab count.
     */
    private TabLayout tabLayout;

    @Nullable
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Nullable
    @Bind(R.id.icon_search)
    RippleView iconSearch;
    @Nullable
    @Bind(R.id.icon_menu)
    RippleView icon_menu;

    /**
     * Drawer menu entries, looked up in initViewDrawer only after the slide menu has been inflated
     * into right_drawer.
     */
    private RippleView news , home , live , programs , search , account;
    @Nullable
    @Bind(R.id.title)
    TextView title;
    @Nullable
    @Bind(R.id.viewpager_mainactivity)
    ViewPager viewPager;
    @Nullable
    @Bind(R.id.tabs_bar_layout_mainactivity)
    AppBarLayout tabs_bar_layout;
    @Nullable
    @Bind(R.id.right_drawer)
    LinearLayout right_drawer;

    /**
     * Single account popup shared by showPopup and showPopupLandscape; it is built only while null
     * and reset to null whenever one of its options dismisses it.
     */
    private PopupWindow pw = null;

    /**
     * Created in setupViewPager; besides the pages it supplies the custom view for each tab.
     */
    private ViewPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs_mainactivity);
        // Landscape hides the tab bar and unlocks the drawer so navigation goes through the
        // drawer; portrait shows the tabs and keeps the drawer locked closed.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tabs_bar_layout.setVisibility(View.GONE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            tabs_bar_layout.setVisibility(View.VISIBLE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        viewPager.setEnabled(false);


        // Inflates the drawer menu into right_drawer and attaches it; this must precede
        // initViewDrawer, which finds the menu entries by id on the activity.
        getLayoutInflater().inflate(R.layout.layout_slide_menu, right_drawer, true);

        initViewDrawer();

        // The search and menu icons may be absent from a layout, so their listeners are attached
        // only when the views were bound.
        if (iconSearch != null) {
            iconSearch.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                }
            });
        }
        if (icon_menu != null) {
            icon_menu.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    drawer_layout.openDrawer(Gravity.START);
                }
            });
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only in landscape, sets the title from the page position: 0 my account, 1 lives,
                // 2 programs, 3 news, 4 home. Pages 0 and 2 also broadcast a local "REF_FRA"
                // intent. This callback runs on every scroll step, not once per page change.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (title != null) {
                        if (position == 0) {
                            title.setText(getString(R.string.my_account));
                            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MainActivity.this);
                            Intent refreshIntent = new Intent("REF_FRA");
                            lbm.sendBroadcast(refreshIntent);
                        } else if (position == 1) {
                            title.setText(getString(R.string.lives));
                        } else if (position == 2) {
                            title.setText(getString(R.string.programs));
                            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MainActivity.this);
                            Intent refreshIntent = new Intent("REF_FRA");
                            lbm.sendBroadcast(refreshIntent);
                        } else if (position == 3) {
                            title.setText(getString(R.string.news));
                        } else if (position == 4) {
                            title.setText(getString(R.string.home));
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 or 2 pauses the video in the pager item at index 1, which is
                // cast to LiveFragment; selecting page 1 in landscape broadcasts a local
                // "TAG_REFRESH" intent. Pages 3 and 4 trigger nothing here.
                if( position == 0 || position == 2 ){
                    ((LiveFragment)((ViewPagerAdapter)viewPager.getAdapter()).getItem(1)).pauseVideo();
                } else if ( position == 1 ){
                    if (MainActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MainActivity.this);
                        Intent refreshIntent = new Intent("TAG_REFRESH");
                        lbm.sendBroadcast(refreshIntent);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupViewPager(ViewPager viewPager) {
        // Keeps one page on each side of the current one alive and opens on page 4, the home page.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(4);
        // Replaces each tab's default view with the adapter's custom view for the same index; a
        // tab returned as null is skipped.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }

        // Child 0 of the TabLayout is its tab strip, and child 0 of that strip is the first tab.
        // The listener returns true, so the touch is consumed and the tab never selects itself: a
        // stored user_id opens the account popup, otherwise the pager moves to page 0.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        tabStrip.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                String userId = Utils.getPref("user_id", MainActivity.this);
                if(userId != null)
                    showPopup();
                else viewPager.setCurrentItem(0);
                return true;
            }
        });
    }
    /**
     * Lets other code move the pager directly; positions follow the same 0 to 4 mapping used for
     * titles.
     */
    public void setViewPAgerPosition(int pos){
        viewPager.setCurrentItem(pos);
    }
    /**
     * Wires the drawer entries: news, home, live and programs close the drawer if open and move to
     * pages 3, 4, 1 and 2 with matching titles; search opens SearchActivity; account sets the
     * title and then either opens the landscape popup for a stored user_id or goes to page 0.
     */
    private void initViewDrawer(){
        news = ((RippleView)findViewById(R.id.news));
        home = ((RippleView)findViewById(R.id.home));
        live = ((RippleView)findViewById(R.id.live));
        programs = ((RippleView)findViewById(R.id.programs));
        search = ((RippleView)findViewById(R.id.search));
        account = ((RippleView)findViewById(R.id.account));

        news.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.closeDrawers();
                viewPager.setCurrentItem(3);
                if (title != null)
                    title.setText(getString(R.string.news));
            }
        });

        home.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.closeDrawers();
                viewPager.setCurrentItem(4);
                if (title != null)
                    title.setText(getString(R.string.home));
            }
        });

        live.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.closeDrawers();
                viewPager.setCurrentItem(1);
                if (title != null)
                    title.setText(getString(R.string.lives));
            }
        });

        programs.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.closeDrawers();
                viewPager.setCurrentItem(2);
                if (title != null)
                    title.setText(getString(R.string.programs));
            }
        });

        search.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.closeDrawers();
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        account.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (title != null)
                    title.setText(getString(R.string.my_account));
                String userId = Utils.getPref("user_id", MainActivity.this);
                if (userId != null)
                    showPopupLandscape();
                else viewPager.setCurrentItem(0);
            }
        });
    }
    /**
     * Opens the account menu in portrait, inflated from layout_account_menu and sized by the
     * pop_window_width dimension.
     */
    public void showPopup() {

        try {
            // getLocationOnScreen fills [x, y]; only x is used, so the popup lines up horizontally
            // with the tab bar and is anchored at y 0 from the top.
            int[] location = new int[2];
            tabs_bar_layout.getLocationOnScreen(location);
            Point p = new Point();
            p.x = location[0];
            p.y = location[1];
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_account_menu,
                    (ViewGroup) findViewById(R.id.popup_2));
            // create the pop_up_window
            if (pw == null) {
                // Built only when no popup is held; the background drawable together with
                // setOutsideTouchable lets a touch outside the popup dismiss it.
                pw = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pw.setWidth((int) getResources().getDimension(R.dimen.pop_window_width));
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
            }
            // display the pop_up_window
            pw.showAtLocation(layout, Gravity.TOP | Gravity.LEFT, p.x, 0);
            // The menu options are looked up in the freshly inflated layout, and each gets its own
            // listener on every call.
            TextView account = (TextView)layout.findViewById(R.id.account);
            TextView favorite_video = (TextView)layout.findViewById(R.id.favorite_video);
            TextView favorite_show = (TextView)layout.findViewById(R.id.favorite_shows);


            // Every option dismisses the popup and sets pw to null so the next call builds a new
            // one. The favourites options start their screen before dismissing, while the account
            // option dismisses first and then calls ConnectedUser.
            Button dismiss_pw = (Button) layout.findViewById(R.id.dismiss_pw);
            dismiss_pw.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "pw dismiss");
                    pw.dismiss();
                    pw = null;
                }
            });
            account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    ConnectedUser();
                }
            });
            favorite_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFavoritesVideos();
                    pw.dismiss();
                    pw = null;
                }
            });
            favorite_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFavoritesShows();
                    pw.dismiss();
                    pw = null;
                }
            });



        } catch (Exception e) {
            // Any failure while building or showing the popup, such as a missing view, is only
            // printed and the method returns without rethrowing.
            e.printStackTrace();
        }
    }





    /**
     * Without a stored user_id this goes to page 0. Otherwise it shows a dialog that back or
     * outside taps cannot cancel: yes removes the user_id preference, no leaves it as it is.
     */
    private void ConnectedUser() {
        String userId = Utils.getPref("user_id", MainActivity.this);
        if(userId == null)
            viewPager.setCurrentItem(0);
        else {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.you_are_already_connected))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utils.deletePref("user_id", MainActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Favourites require a stored user_id; without one a login toast is shown and the pager moves
     * to page 0, otherwise FavoriteActivity opens. showFavoritesShows below applies the same check
     * before opening FavoriteShowActivity.
     */
    private void showFavoritesVideos() {

        String userId = Utils.getPref("user_id", MainActivity.this);
        if(userId == null) {
            Toast.makeText(MainActivity.this, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            viewPager.setCurrentItem(0);
        } else
            startActivity(new Intent(MainActivity.this, FavoriteActivity.class));

    }

    private void showFavoritesShows() {

        String userId = Utils.getPref("user_id", MainActivity.this);
        if(userId == null) {
            Toast.makeText(MainActivity.this, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            viewPager.setCurrentItem(0);
        } else
            startActivity(new Intent(MainActivity.this, FavoriteShowActivity.class));

    }






    /**
     * Landscape counterpart of showPopup: it inflates layout_account_menu_land, uses the
     * pop_window_width_land width and anchors at the bottom-left with the tab bar's x offset.
     */
    public void showPopupLandscape() {

        try {
            int[] location = new int[2];
            tabs_bar_layout.getLocationOnScreen(location);
            Point p = new Point();
            p.x = location[0];
            p.y = location[1];
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_account_menu_land,
                    (ViewGroup) findViewById(R.id.popup_2));
            // create the pop_up_window
            if (pw == null) {
                pw = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pw.setWidth((int) getResources().getDimension(R.dimen.pop_window_width_land));
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
            }
                // display the pop_up_window
                pw.showAtLocation(layout, Gravity.BOTTOM | Gravity.LEFT, p.x, 0);

                TextView account = (TextView) layout.findViewById(R.id.account);
                TextView favorite_video = (TextView) layout.findViewById(R.id.favorite_video);
                TextView favorite_show = (TextView) layout.findViewById(R.id.favorite_shows);


                Button dismiss_pw = (Button) layout.findViewById(R.id.dismiss_pw);
                // In landscape each option also closes the drawer if it is open, since this popup
                // is reached from the drawer's account entry.
                dismiss_pw.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAG", "pw dismiss");
                        pw.dismiss();
                        pw = null;
                        if (drawer_layout.isDrawerOpen(Gravity.START))
                            drawer_layout.closeDrawers();
                    }
                });
                account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawer_layout.isDrawerOpen(Gravity.START))
                            drawer_layout.closeDrawers();
                        pw.dismiss();
                        pw = null;
                        ConnectedUser();
                    }
                });
                favorite_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawer_layout.isDrawerOpen(Gravity.START))
                            drawer_layout.closeDrawers();
                        showFavoritesVideos();
                        pw.dismiss();
                        pw = null;
                    }
                });
                favorite_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawer_layout.isDrawerOpen(Gravity.START))
                            drawer_layout.closeDrawers();
                        showFavoritesShows();
                        pw.dismiss();
                        pw = null;
                    }
                });

        } catch (Exception e) {
            // As in showPopup, any exception is printed and swallowed.
            e.printStackTrace();
        }
    }
}
