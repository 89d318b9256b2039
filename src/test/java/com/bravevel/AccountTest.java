/*
 * Robolectric tests that drive MainActivity's account tab and the favourites screens against the
 * Portal rule's canned answers. They cover sign-in, sign-up, Facebook sign-in, sign-out and the
 * favourite lists. Each test registers its answers, opens the screen and acts through the views.
 * It then runs the main looper with Portal.settle or idleUntil before checking the stored user_id
 * preference, toasts, the form bodies sent and the activities started. Tests that set portal.gate
 * count it down only after destroying the activity, then check that nothing was stored.
 */
package com.bravevel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravevel.activity.FavoriteActivity;
import com.bravevel.activity.FavoriteShowActivity;
import com.bravevel.activity.MainActivity;
import com.bravevel.global.Utils;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own Portal and no
     * answers or recorded requests carry over.
     */
    @Rule
    public Portal portal = new Portal();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpager_mainactivity);
    }

    /** Launches MainActivity and touches the account tab. */
    private void openAccountTab() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tab strip exists before it is touched.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A raw ACTION_DOWN at (1,1) on the strip's first child lets the tab's own touch handling
        // run. These tests treat that child as the account tab.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs_mainactivity);
        ((LinearLayout) tabs.getChildAt(0)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Lets the pager finish moving to its new page before tests look up views on that page.
        Portal.animate(pager());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the looper after the click so the work the click posts is done before the
        // assertions.
        Portal.settle();
    }

    private void assertToast(int message) {
        assertEquals(app().getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void assertRestartedSignedInAs(String userId) {
        // The stored id appears only after the portal answer is handled, so this waits for it. It
        // then expects a new MainActivity and the current one finishing, which together form a
        // restart.
        Portal.idleUntil(() -> userId.equals(Utils.getPref("user_id", app())));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInStoresTheUserAndRestarts() {
        // The login answer is a JSON array whose first element's id, here 7, must end up as the
        // user_id preference.
        portal.answer("plus/login", "[{\"id\":\"7\"}]");
        openAccountTab();
        // When no one is signed in, the tab touch leaves the pager on page 0, the sign-in page.
        assertEquals(0, pager().getCurrentItem());
        type(R.id.user_name, "sara@example.com");
        type(R.id.password, "secret");
        click(R.id.login);
        assertRestartedSignedInAs("7");
        // The body is form-encoded, so the '@' of the email goes out as %40.
        assertEquals("email=sara%40example.com&password=secret", portal.last("plus/login").getBody().readUtf8());
    }

    @Test
    public void signInRefusesEmptyFieldsNoNetworkAndWrongInput() {
        // An empty array is the answer for a wrong login, which the final step of this test
        // expects.
        portal.answer("plus/login", "[]");
        openAccountTab();
        type(R.id.user_name, "sara@example.com");
        // The password is still empty, so the login is refused before any request is sent.
        click(R.id.login);
        assertToast(R.string.login_empty_fields);

        type(R.id.password, "wrong");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected NetworkInfo is kept so it can be restored below, after clearing the active
        // network makes the device look offline.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.login);
        assertToast(R.string.connection_error);
        // Neither of the two refusals above reached the portal.
        assertEquals(0, portal.count("plus/login"));

        shadowOf(cm).setActiveNetworkInfo(connected);
        click(R.id.login);
        // The wrong-login toast comes only after the asynchronous answer, so this waits for it
        // instead of asserting at once.
        Portal.idleUntil(() -> app().getString(R.string.wrong_input_login).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Utils.getPref("user_id", app()));
    }

    @Test
    public void registerOpensSignUpWhichSignsTheNewUserIn() {
        // Sign-up answers are an object with a users array, unlike the bare array that login
        // returns.
        portal.answer("plus/registerportal", "{\"users\":[{\"id\":\"9\"}]}");
        openAccountTab();
        click(R.id.register);
        // Register swaps the sign-in page for the sign-up form, which is the only page here with
        // an email field. Back swaps it out again.
        assertTrue(activity.findViewById(R.id.email) != null);
        activity.onBackPressed();
        Portal.settle();
        assertNull(activity.findViewById(R.id.email));
        assertTrue(activity.findViewById(R.id.login) != null);

        // R.id.register is on both pages, so the first click opens the form and the second, after
        // typing, submits it.
        click(R.id.register);
        type(R.id.email, "new@example.com");
        type(R.id.password, "pw");
        type(R.id.user_name, "newbie");
        click(R.id.register);
        assertRestartedSignedInAs("9");
        String form = portal.last("registerportal").getBody().readUtf8();
        // Only the leading fields are checked with startsWith, because the form carries more
        // fields after username.
        assertTrue(form, form.startsWith("email=new%40example.com&password=pw&username=newbie&"));
    }

    @Test
    public void signUpRefusesEmptyFieldsAndATakenEmail() {
        // An empty users array is the refusal that the test's name calls a taken email.
        portal.answer("plus/registerportal", "{\"users\":[]}");
        openAccountTab();
        click(R.id.register);
        type(R.id.email, "sara@example.com");
        type(R.id.password, "pw");
        // The username is still empty, so sign-up stops before any request, as the zero count
        // shows.
        click(R.id.register);
        assertToast(R.string.login_empty_fields);
        assertEquals(0, portal.count("registerportal"));

        type(R.id.user_name, "sara");
        click(R.id.register);
        Portal.idleUntil(() -> app().getString(R.string.wrong_input_login).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Utils.getPref("user_id", app()));
    }

    /** Fay's profile signs in at the next Facebook sign-in screen. */
    private static void profileSignsInNext() throws Exception {
        // The id 555 is later sent as the sign-up password and the name as the username, as
        // facebookProfileIsRegisteredAndSignedIn checks.
        LoginManager.getInstance().setDialogProfile(new JSONObject()
                .put("id", "555").put("name", "Fay").put("email", "fay@example.com"));
    }

    private static void assertNoDialogShowing() {
        // Checks every dialog shown during the test, not only the latest, so a dialog left open by
        // an earlier step also fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
    }

    @Test
    public void facebookCancelledOrOfflineSignsInNobody() throws Exception {
        openAccountTab();
        // No profile has been set yet, so this sign-in ends without a user. The three seconds of
        // looper time let any delayed work run out.
        click(R.id.facebook);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Portal.settle();
        assertNoDialogShowing();

        profileSignsInNext();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the Facebook click must stop at the connection toast and send no register
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.facebook);
        assertToast(R.string.connection_error);
        assertNoDialogShowing();
        assertEquals(0, portal.count("registerportal"));
        assertNull(Utils.getPref("user_id", app()));
    }

    @Test
    public void signInAnswersMayArriveAfterThePage() throws Exception {
        // Malformed bodies for both endpoints, so the late answers are failures that must still
        // not crash the destroyed page.
        portal.answer("plus/login", "oops").answer("plus/registerportal", "oops");
        openAccountTab();
        type(R.id.user_name, "sara@example.com");
        type(R.id.password, "secret");
        // The gate is set just before the click, so the login answer is held until countDown
        // below.
        portal.gate = new CountDownLatch(1);
        click(R.id.login);
        // The activity is destroyed while its request is still unanswered.
        controller.pause().stop().destroy();
        portal.gate.countDown();
        Portal.settle();

        openAccountTab();
        profileSignsInNext();
        portal.gate = new CountDownLatch(1);
        click(R.id.facebook);
        // Waits until the Facebook flow has sent its register request, so the destroy comes in the
        // middle of that request.
        Portal.idleUntil(() -> portal.count("registerportal") == 1);
        controller.pause().stop().destroy();
        portal.gate.countDown();
        Portal.settle();
        assertNull(Utils.getPref("user_id", app()));
    }

    @Test
    public void facebookProfileIsRegisteredAndSignedIn() throws Exception {
        portal.answer("plus/registerportal", "{\"users\":[{\"id\":\"11\"}]}");
        openAccountTab();
        profileSignsInNext();
        click(R.id.facebook);
        // Two seconds of looper time let the Facebook result and the register answer reach the
        // page.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertRestartedSignedInAs("11");
        assertNoDialogShowing();
        String form = portal.last("registerportal").getBody().readUtf8();
        // The Facebook id 555 is sent as the password and the name as the username.
        assertTrue(form, form.startsWith("email=fay%40example.com&password=555&username=Fay&"));
    }

    private PopupWindow signedInPopup() {
        // With a stored user_id, touching the account tab shows a popup instead of moving to the
        // sign-in page.
        Utils.setPref("user_id", "7", app());
        openAccountTab();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void accountTabSignedInOffersSignOut() {
        PopupWindow popup = signedInPopup();
        // The pager stays on page 4, the home page, because the signed-in tab only opens the
        // popup.
        assertEquals(4, pager().getCurrentItem());
        popup.getContentView().findViewById(R.id.account).performClick();
        assertFalse(popup.isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.you_are_already_connected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button signs out. Idling runs the posted work before checking that the
        // preference is gone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(Utils.getPref("user_id", app()));
    }

    @Test
    public void accountPopupOpensFavouritesOnlyWhenSignedIn() {
        signedInPopup().getContentView().findViewById(R.id.favorite_video).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // signedInPopup builds a new MainActivity each time, so activity here is the one that owns
        // this popup.
        PopupWindow popup = signedInPopup();
        popup.getContentView().findViewById(R.id.favorite_shows).performClick();
        assertEquals(FavoriteShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        popup = signedInPopup();
        // The preference is removed while the popup is open, which shows the signed-in check
        // happens at click time.
        Utils.deletePref("user_id", app());
        popup.getContentView().findViewById(R.id.favorite_shows).performClick();
        Portal.animate(pager());
        assertToast(R.string.please_login_first);
        // Instead of opening the favourites, the click moves the pager back to the sign-in page.
        assertEquals(0, pager().getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void drawerAccountEntryShowsTheLandscapeMenu() {
        Utils.setPref("user_id", "7", app());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In landscape the account entry is clicked by its id rather than through the tab strip.
        // It sets the page title and shows the same popup.
        click(R.id.account);
        assertEquals(app().getString(R.string.my_account), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's own dismiss view closes it.
        popup.getContentView().findViewById(R.id.dismiss_pw).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void favoriteVideosListTheUsersVideos() {
        Utils.setPref("user_id", "7", app());
        // The first FavoriteActivity gets a null answer and only has to set up and settle without
        // failing. The second one, with two rows, is the one checked.
        portal.answer("plus/favorites", "null");
        Robolectric.buildActivity(FavoriteActivity.class).setup();
        Portal.settle();
        portal.answer("plus/favorites", "[{\"title_en\":\"Final highlights\"},{\"title_en\":\"Bread and soup\"}]");
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = (RecyclerView) favorites.findViewById(R.id.recyclerview_favorite_video);
        Portal.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Bread and soup", HomeTest.title(list, 1));
        // The signed-in id is sent as the channel_userid query parameter.
        assertEquals("7", portal.last("plus/favorites").getRequestUrl().queryParameter("channel_userid"));
    }

    @Test
    public void favoriteShowsListTheUsersShowsAndBackFinishes() {
        Utils.setPref("user_id", "7", app());
        portal.answer("plus/favorites_shows", "{\"shows\":[{\"id\":\"102\",\"title_en\":\"Match Day\"}]}");
        FavoriteShowActivity favorites = Robolectric.buildActivity(FavoriteShowActivity.class).setup().get();
        RecyclerView list = (RecyclerView) favorites.findViewById(R.id.recyclerview_favorite_show);
        Portal.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Match Day", HomeTest.title(list, 0));
        assertEquals("7", portal.last("favorites_shows").getRequestUrl().queryParameter("channel_userid"));
        View back = favorites.findViewById(R.id.icon_back);
        // The back icon finishes the activity rather than moving within it.
        back.performClick();
        assertTrue(favorites.isFinishing());
    }
}
