/*
 * Runs the host activity's injection when a context first becomes available; the host's injected
 * flag makes any later context callback do nothing.
 */
package app.ui.verify;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity;

public final class InjectionListener implements OnContextAvailableListener
{
	public final HiltBaseActivity host;
	
	public InjectionListener(HiltBaseActivity inst)
	{
		host = inst;
	}
	
	@Override
	public final void onContextAvailable(Context context)
	{
		HiltBaseActivity inst = host;
		if(!inst.injected)
		{
			// The flag is set before injecting, so a repeated callback is skipped.
			inst.injected = true;
			
			InjectionEntry entry = (InjectionEntry) inst.generatedComponent();
			EmailVerificationActivity activity = (EmailVerificationActivity) inst;
			entry.inject();
		}
	}
}
