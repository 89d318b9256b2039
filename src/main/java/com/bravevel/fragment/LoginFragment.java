/*
 * Runs the sign-in screen, by username and password or through Facebook, and on success stores the
 * returned user id under the user_id preference, opens MainActivity and finishes the current
 * activity. The three ripple buttons all report to onComplete, which starts a password login, the
 * Facebook login or the sign-up screen. The Facebook path passes through several callbacks in
 * order: logInWithReadPermissions, onActivityResult, the registered FacebookCallback, a Graph
 * request for id, name and email, a posted check of those fields, and finally
 * registerWithSocialMedia. A single ProgressDialog in pd is opened and closed by showProgress from
 * all these steps.
 */
package com.bravevel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravevel.R;
import com.bravevel.activity.MainActivity;
import com.bravevel.activity.TabieApplication;
import com.bravevel.global.Utils;
import com.bravevel.object.Message;
import com.bravevel.object.User;
import com.bravevel.webservice.Reachability;
import com.bravevel.webservice.RestClient;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment implements RippleView.OnRippleCompleteListener {

    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.login)
    RippleView login;
    @Bind(R.id.facebook)
    RippleView facebook;
    @Bind(R.id.register)
    RippleView register;

    private CallbackManager callbackManager;
    /**
     * Filled by the Graph callback and read by the posted check that decides whether to register;
     * all three must be non-null to continue.
     */
    private String id, name, email;
    private final static String TAG = LoginFragment.class.getSimpleName();
    private ProgressDialog pd;
    private Tracker mTracker;
    TabieApplication application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Facebook SDK is initialised before any LoginManager use below.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        View parentView = inflater.inflate(R.layout.fragment_sigin, container, false);

        ButterKnife.bind(this, parentView);
        // Ends any earlier Facebook session so each visit to this screen starts a fresh login.
        LoginManager.getInstance().logOut();
        // Registration must happen before any login result can reach onActivityResult, which uses
        // callbackManager.
        setFacebookParameter();
        // Listeners go on the views bound just above, so this follows ButterKnife.bind.
        initListner();

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        /* for Google Analtics */
        application = (TabieApplication) getActivity().getApplication();
        // A new thread is started on every resume to fetch the tracker and send one SIGN IN SCREEN
        // hit; application is read first on the main thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("SIGN IN SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
        thread.start();
    }

    private void initListner() {
        register.setOnRippleCompleteListener(this);
        login.setOnRippleCompleteListener(this);
        facebook.setOnRippleCompleteListener(this);
    }

    private void setFacebookParameter() {
        // One CallbackManager is kept for the fragment; onActivityResult forwards to it, and it
        // calls the callback registered here.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // On success the access token is used to ask the Graph API for the user's
                        // own profile; the fields requested are set below before executeAsync.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject json, GraphResponse response) {
                                        // On a Graph error the fields are left unset by this
                                        // answer; the posted check below still runs.
                                        if (response.getError() != null) {
                                            Log.e(TAG, "Error: " + response.getError());
                                        } else {
                                            String jsonResult = String.valueOf(json);
                                            Log.e(TAG, "jsonResult: " + jsonResult);

                                            try {
                                                if (json.has("id")) {
                                                    id = json.getString("id");
                                                    Log.e(TAG, "id: " + id);
                                                }
                                                // Email can be absent from the answer; then the id
                                                // is used as the email, so an answer with id "5" and
                                                // name "A" but no email registers with email "5".
                                                if (json.has("email")) {
                                                    email = json.getString("email");
                                                    Log.e(TAG, "email: " + email);

                                                } else if (json.has("id")) {
                                                    email = json.getString("id");
                                                }

                                                if (json.has("name")) {
                                                    name = json.getString("name");
                                                    Log.e(TAG, "name: " + name);

                                                }

                                            } catch (JSONException e) {
                                                Log.e(TAG, "JSONException: " + e);
                                            }
                                        }

                                        // The graph request has answered: id, name and email are
                                        // filled in now, or never will be.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // All three present leads to registration with the
                                                // dialog shown; otherwise the dialog closes, an
                                                // error is shown and the Facebook session is ended
                                                // so the user can retry.
                                                if (id != null && email != null && name != null) {
                                                    Log.e(TAG, "loggin ");
                                                    showProgress(true);
                                                    registerWithSocialMedia(id, name, email);
                                                } else {
                                                    showProgress(false);
                                                    Utils.showMessage(getActivity(), "Error facebook login");
                                                    LoginManager.getInstance().logOut();
                                                }
                                            }
                                        });
                                    }
                                });

                        // The parsing above reads only these three fields, which are requested
                        // here.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        // Runs off the calling thread; onCompleted above is called when the answer
                        // arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Closes the dialog that onActivityResult opened before handing over the
                        // result.
                        showProgress(false);

                        Log.e(TAG, "Error: " + "dfghjk");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // Same as cancel: the dialog closes and only a log line records the
                        // failure.
                        showProgress(false);

                        Log.e(TAG, "Error: " + e.getMessage());
                    }
                }

        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shown first, so a cancel or error answered at once closes it again.
        showProgress(true);
        // Hands the result to the callback registered in setFacebookParameter, which calls
        // onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // All three buttons share this listener, so the view id picks the action once the ripple
        // has completed.
        switch (rippleView.getId()) {
            case R.id.login:
                validateFieldBeforeLogin();
                break;
            case R.id.facebook:
                // Starts the Facebook login for this fragment; its result returns through
                // onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
                break;
            case R.id.register:
                // Sign-up replaces the content of root_frame and is added to the back stack, so
                // Back returns to this login screen.
                FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.replace(R.id.root_frame, new SignUpFragment());
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                trans.addToBackStack(null);
                trans.commit();
                break;

        }
    }

    private void validateFieldBeforeLogin() {
        // Both fields must be non-empty; whitespace-only input counts as filled, since the text is
        // not trimmed.
        if (!userName.getText().toString().isEmpty()
                && !password.getText().toString().isEmpty()) {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showMessage(getActivity(), getString(R.string.connection_error));
            } else {
                // The call is only queued here and its callback runs later, so showing the dialog
                // after it still comes before any answer.
                login(userName.getText().toString(), password.getText().toString());
                showProgress(true);
            }

        } else {
            Utils.showMessage(getActivity(), getString(R.string.login_empty_fields));
        }
    }

    /**
     * Passing true always replaces any open dialog with a new one; false only closes the current
     * one. Example: showProgress(true) twice leaves one dialog open, not two.
     */
    public void showProgress(boolean value) {
        if (value) {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getString(R.string.check_user_information));
            pd.show();
        } else if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    private void login(String user_name, String password) {
        Call<List<User>> loginCall = RestClient.getApiService().login
                ("YOUR_API_KEY",
                        "108", user_name, password);
        loginCall.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    // An empty or missing user list counts as wrong credentials; a non-empty one
                    // signs in with the first user's id.
                    if (response.body() != null && response.body().size() > 0) {
                        Utils.hidekeyboard(getActivity());
                        showProgress(false);
                        Toast.makeText(getActivity(), R.string.success_login, Toast.LENGTH_SHORT).show();
                        Utils.setPref("user_id", response.body().get(0).getId(), getActivity());
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        // Finishing the activity removes the sign-in screen from the back stack,
                        // so Back from MainActivity does not return here.
                        getActivity().finish();

                    } else {
                        showProgress(false);
                        Utils.showMessage(getActivity(), getString(R.string.wrong_input_login));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                // The dialog is closed even when the activity is gone; only the message needs a
                // live activity.
                showProgress(false);
                if (getActivity() != null && !getActivity().isFinishing())
                    Utils.showMessage(getActivity(), getString(R.string.error_msg));
            }
        });
        loginCall.request();
    }

    private void registerWithSocialMedia(String id, String user_name, String email) {
        // With no connection the dialog opened by the posted check is closed and nothing is sent.
        if (!Reachability.getInstance(getActivity()).isConnected()) {
            showProgress(false);
            Utils.showMessage(getActivity(), getString(R.string.connection_error));
        } else {
            // Sends email, the Facebook id and the name, with the remaining seven profile values
            // as empty strings.
            Call<Message> registerCall = RestClient.getApiService().register(
                    "108",
                    "YOUR_API_KEY",
                    email,
                    id,
                    user_name, "", "", "", "", "", "", "");
            registerCall.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showProgress(false);
                        // A body with users signs in with the first one; a body without users
                        // shows the wrong-input message; no body at all ends the Facebook session
                        // and reports a failed login.
                        if (response.body() != null) {
                            List<User> users = response.body().getUsers();
                            if (users != null && users.size() > 0) {
                                Utils.setPref("user_id", users.get(0).getId(), getActivity());
                                Toast.makeText(getActivity(), R.string.success_login, Toast.LENGTH_SHORT).show();

                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            } else {
                                Utils.showMessage(getActivity(), getString(R.string.wrong_input_login));
                            }
                        } else {
                            LoginManager.getInstance().logOut();
                            Utils.showMessage(getActivity(), getString(R.string.fail_to_login));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    showProgress(false);
                    // A failed request also ends the Facebook session, so the next tap starts a
                    // new Facebook login.
                    LoginManager.getInstance().logOut();
                    if (getActivity() != null && !getActivity().isFinishing())
                        Utils.showMessage(getActivity(), getString(R.string.error_msg));
                }
            });
            registerCall.request();
        }
    }
}
