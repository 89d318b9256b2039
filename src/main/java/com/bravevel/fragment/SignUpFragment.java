/*
 * Reads three fields, checks them and then the network, and sends a register call. If the answer's
 * users list holds at least one user, it stores the first user's id under "user_id", starts
 * MainActivity and finishes the current activity. Any other answer shows wrong_input_login.
 */
package com.bravevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.bravevel.R;
import com.bravevel.activity.MainActivity;
import com.bravevel.global.Utils;
import com.bravevel.object.Message;
import com.bravevel.object.User;
import com.bravevel.webservice.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a portal account with e-mail, password and user name, then signs it in as
 * LoginFragment does.
 */
public class SignUpFragment extends Fragment implements RippleView.OnRippleCompleteListener {

    private EditText email, password, userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_signup, container, false);
        email = (EditText) parentView.findViewById(R.id.email);
        password = (EditText) parentView.findViewById(R.id.password);
        userName = (EditText) parentView.findViewById(R.id.user_name);
        ((RippleView) parentView.findViewById(R.id.register)).setOnRippleCompleteListener(this);
        return parentView;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Empty fields are checked before the network, so the user sees the empty-fields message
        // first even when offline.
        if (email.getText().toString().isEmpty() || password.getText().toString().isEmpty()
                || userName.getText().toString().isEmpty()) {
            Utils.showMessage(getActivity(), getString(R.string.login_empty_fields));
        } else if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showMessage(getActivity(), getString(R.string.connection_error));
        } else {
            register(email.getText().toString(), password.getText().toString(), userName.getText().toString());
        }
    }

    private void register(String email, String password, String user_name) {
        // Seven empty strings are sent as the call's remaining arguments, which this form does not
        // collect.
        Call<Message> registerCall = RestClient.getApiService().register("108", "YOUR_API_KEY",
                email, password, user_name, "", "", "", "", "", "", "");
        registerCall.enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                // The fragment may be detached, or its activity finishing, by the time the answer
                // arrives, and using getActivity then would fail.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A null body from an HTTP error and a body with no users list both fall
                    // through to the error message.
                    List<User> users = response.body() == null ? null : response.body().getUsers();
                    if (users != null && users.size() > 0) {
                        Utils.hidekeyboard(getActivity());
                        // Stored as a string preference, which other screens read back with
                        // Utils.getPref("user_id").
                        Utils.setPref("user_id", users.get(0).getId(), getActivity());
                        Toast.makeText(getActivity(), R.string.success_login, Toast.LENGTH_SHORT).show();
                        // MainActivity is started before finish(), so it takes this screen's place
                        // in the back stack.
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    } else {
                        Utils.showMessage(getActivity(), getString(R.string.wrong_input_login));
                    }
                }
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                // Only a missing activity is checked here, not a finishing one.
                if (getActivity() != null)
                    Utils.showMessage(getActivity(), getString(R.string.error_msg));
            }
        });
    }
}
