/*
 * Loads the week's sign-in list when the view is created and signs in when the button is tapped.
 * Both network calls run on an IO thread and deliver on the main thread. The list result goes to
 * SignInCallback, which is given this fragment and so can reach its public list, adapter and text
 * views. The sign-in result only shows a toast and closes the popup.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.SignInViewBinder;
import com.ralvalor.wenbo.bean.SignInBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.service.ApiClient;
import app.dialog.callback.SignInCallback;
import app.json.CallbackObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * The daily sign-in popup: the week's seven days from user/signList (SignInCallback fills the list
 * and the streak), today marked; the sign button signs in through user/sign and closes.
 */
public class SignInTaskDialogFragment extends DialogFragment {
    public final List<SignInBean> signInList = new ArrayList<>();
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /** The longest run of signed days up to today, and the run being counted. */
    public int signInDays;
    public int selectedIndex;

    public TextView tvContinuousSign;
    public TextView tvSignIn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame and leaves the look to the style resource.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SignInTaskDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_sign_in_task, container, false);
        tvContinuousSign = rootView.findViewById(R.id.tv_continuous_sign);
        tvSignIn = rootView.findViewById(R.id.tv_sign_in);
        RecyclerView rvSignIn = rootView.findViewById(R.id.rv_sign_in);
        // Seven columns, so each row of the grid is one week.
        rvSignIn.setLayoutManager(new GridLayoutManager(getContext(), 7));
        adapter.register(SignInBean.class, new SignInViewBinder(true));
        rvSignIn.setAdapter(adapter);
        tvSignIn.setOnClickListener(v -> signIn());
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        // Started after the views are found, and results come back on the main thread, so the text
        // fields and adapter are assigned before SignInCallback can run.
        ApiClient.getCommonService().fetchSignInList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInCallback(this));
        return rootView;
    }

    public void signIn() {
        // Disabled first so a second tap cannot send a second sign-in; it is never enabled again,
        // since both outcomes close the popup.
        tvSignIn.setEnabled(false);
        ApiClient.getCommonService().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // getContext is null once the fragment is detached, which can happen
                        // before the result arrives.
                        if (getContext() != null) {
                            // optInt gives 0 when "score" is missing; a score of 5 reads
                            // "签到成功，积分+5".
                            Toast.makeText(getContext(), String.format(Locale.getDefault(), "签到成功，积分+%d", result.optInt("score")), Toast.LENGTH_SHORT).show();
                        }
                        // dismissAllowingStateLoss is used because the result may arrive after the
                        // host has saved its state, where dismiss would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getContext() != null) {
                            // On failure the popup shows the error's message and closes; no retry
                            // is offered here.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        dismissAllowingStateLoss();
                    }
                });
    }
}
