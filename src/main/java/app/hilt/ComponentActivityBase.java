/*
 * Gathers the injector interfaces of many activities, together with the activity entry-point and
 * marker interfaces, into one abstract type. A single component object implementing it can then
 * inject every listed screen. It declares no members; all of its methods come from the implemented
 * interfaces.
 */
package app.hilt;

import app.account.AccountActivityInjector;
import app.callbacks.CallbackActivityInjector;
import app.callbacks.CallbackFormActivityInjector;
import app.callbacks.CallbackListActivityInjector;
import app.login.ScannerLoginInjector;
import app.login.TelevisionLoginInjector;
import app.premium.ActivityInjector;
import app.screens.ScreenActivityInjector;
import app.servers.ServersActivityInjector;
import app.settings.SettingsActivityInjector;
import app.support.SupportActivityInjector;
import app.tickets.NewTicketActivityInjector;
import app.tickets.TicketDetailsActivityInjector;
import app.tickets.TicketListActivityInjector;
import app.ui.verify.InjectionEntry;
import components.ComponentMarker;
import entrypoints.ComponentEntries;
import message.swipe.MessageActivityInjector;
import message.swipe.MessageListActivityInjector;
import otpverify.OtpVerifyActivityInjector;

/**
 * Being abstract and empty, it only fixes the set of interfaces that a concrete subclass must
 * implement.
 */
public abstract class ComponentActivityBase implements
        InjectionEntry,
        CallbackActivityInjector,
        CallbackListActivityInjector,
        CallbackFormActivityInjector,
        ScreenActivityInjector,
        AccountActivityInjector,
        ScannerLoginInjector,
        TelevisionLoginInjector,
        MessageListActivityInjector,
        MessageActivityInjector,
        SettingsActivityInjector,
        OtpVerifyActivityInjector,
        ActivityInjector,
        ServersActivityInjector,
        TicketListActivityInjector,
        TicketDetailsActivityInjector,
        NewTicketActivityInjector,
        SupportActivityInjector,
        ComponentEntries.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.f_2.a_2,
        ComponentMarker {
}
