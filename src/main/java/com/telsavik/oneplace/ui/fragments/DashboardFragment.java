/*
 * Fragment that inflates the dashboard layout, binds tvWelcome, sets the title string through g()
 * and shows a greeting built from the user name kept by BoilerplateApplication.
 */
package com.telsavik.oneplace.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.R;

public class DashboardFragment extends Fragment {

    @BindView(R.id.welcome_message)
    TextView tvWelcome;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view is returned unattached, and the fragment attaches it
        // later.
        return inflater.inflate(R.layout.fragment_dashboard, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before the greeting line, which would otherwise find tvWelcome still null.
        ButterKnife.bind(this, view);
        g().setTitle(R.string.title_dashboard);

        tvWelcome.setText("Hello " + BoilerplateApplication.get(n()).user.getName());

    }
}
