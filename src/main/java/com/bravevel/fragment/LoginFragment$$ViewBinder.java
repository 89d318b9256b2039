package com.bravevel.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bravevel.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( final ButterKnife.Finder finder, final T fragment, Object source )
    {
        View view = (View) finder.findRequiredView( source, R.id.user_name, "field 'userName'");
        fragment.userName = (EditText) finder.castView(view, R.id.user_name, "field 'userName'");
        View view1 = (View) finder.findRequiredView( source, R.id.password, "field 'password'");
        fragment.password = (EditText) finder.castView(view1, R.id.password, "field 'password'");
        View view2 = (View) finder.findRequiredView( source, R.id.login, "field 'login'");
        fragment.login = (RippleView) finder.castView(view2, R.id.login, "field 'login'");
        View view3 = (View) finder.findRequiredView( source, R.id.facebook, "field 'facebook'");
        fragment.facebook = (RippleView) finder.castView(view3, R.id.facebook, "field 'facebook'");
        View view4 = (View) finder.findRequiredView( source, R.id.register, "field 'register'");
        fragment.register = (RippleView) finder.castView(view4, R.id.register, "field 'register'");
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
