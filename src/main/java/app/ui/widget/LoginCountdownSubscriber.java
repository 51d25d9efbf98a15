/*
 * Drives the verification text of a LoginInputEditLayout from a stream of ticks. Each tick shows
 * the seconds left, and completion enables it again and restores its label.
 */
package app.ui.widget;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.LoginInputEditLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class LoginCountdownSubscriber implements Observer<Long> {
    public final LoginInputEditLayout view;

    public LoginCountdownSubscriber(LoginInputEditLayout editLayout) {
        this.view = editLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stores the subscription on the layout, where disposing it stops the countdown.
        this.view.dialog = d;
    }

    @Override
    public void onNext(Long aLong) {
        // Ticks count up from 0, so tick 0 shows "59 s" and tick 59 shows "0 s".
        view.tvVerification.setText(String.format(Locale.getDefault(), "%d s", 59 - aLong.intValue()));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        view.tvVerification.setEnabled(true);
        view.tvVerification.setText(R.string.obtain_verification_code);
    }
}
