/*
 * Binds LoginFragment's five views, the two text fields and three ripple buttons, by id from the
 * source, then nulls them all on unbind.
 */
package com.bravevel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravevel.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( final ButterKnife.Finder finder, final T fragment, Object source )
    {
        // Each findRequiredView fails if its id is missing from source, with the quoted field name
        // in the message, and castView converts the View to the field's declared type; one local
        // is reused for all five.
        View view = finder.findRequiredView( source, R.id.user_name, "field 'userName'");
        fragment.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView( source, R.id.password, "field 'password'");
        fragment.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView( source, R.id.login, "field 'login'");
        fragment.login = finder.castView(view, R.id.login, "field 'login'");
        view = finder.findRequiredView( source, R.id.facebook, "field 'facebook'");
        fragment.facebook = finder.castView(view, R.id.facebook, "field 'facebook'");
        view = finder.findRequiredView( source, R.id.register, "field 'register'");
        fragment.register = finder.castView(view, R.id.register, "field 'register'");
    }

    @Override
    public void unbind(final T fragment)
    {
        fragment.userName = null;
        fragment.password = null;
        fragment.login = null;
        fragment.facebook = null;
        fragment.register = null;
    }
}
