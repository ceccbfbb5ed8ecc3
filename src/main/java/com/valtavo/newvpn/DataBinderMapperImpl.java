/*
 * Resolves data-binding classes for inflated views. A static table turns each layout resource ID
 * into a small case number. getDataBinder then picks the binding class from the root view's tag,
 * which names the resource folder variant and the layout. One layout can therefore map to
 * different classes for its default, landscape and landscape-television folders. Layouts not in
 * the table yield null, a known layout without a tag throws RuntimeException, and an unrecognized
 * tag throws IllegalArgumentException.
 */
package com.valtavo.newvpn;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

import app.binding.CancelRequestBinding;
import app.binding.ConnectingBinding;
import app.binding.FragmentLocationsBinding;
import app.binding.FragmentLocationsLandBinding;
import app.binding.FragmentLocationsTelevisionBinding;
import app.binding.LoginBinding;
import app.binding.OtpVerifyBinding;
import app.binding.PlanInfoBinding;
import app.binding.RegisterBinding;
import app.binding.RegisterBinding2;
import app.binding.SubscriptionPlanBinding;
import app.binding.SupportFormBinding;
import app.binding.TicketItemBinding;
import app.binding.TicketsListBinding;
import app.binding.TransactionDetailBinding;
import app.binding.TransactionListBinding;
import app.binding.VpnConnectedBinding;
import app.binding.VpnDisconnectedBinding;
import app.binding.VpnPremiumBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource IDs and values run from 1 to 14. 0 is left unused because
     * SparseIntArray.get returns 0 for a missing key, and the lookup below treats 0 as not
     * handled. The initial capacity matches the 14 entries.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(14);

    static {
        layoutIds.put(R.layout.activity_email_verify, 1);
        layoutIds.put(R.layout.activity_help_request, 2);
        layoutIds.put(R.layout.activity_mobile_verify, 3);
        layoutIds.put(R.layout.activity_otp_receive, 4);
        layoutIds.put(R.layout.activity_refund_request, 5);
        layoutIds.put(R.layout.activity_tickets, 6);
        layoutIds.put(R.layout.fragment_home, 7);
        layoutIds.put(R.layout.fragment_locations, 8);
        layoutIds.put(R.layout.fragment_premium_dialog, 9);
        layoutIds.put(R.layout.fragment_transaction_history_dialog, 10);
        layoutIds.put(R.layout.layout_premium_info, 11);
        layoutIds.put(R.layout.layout_user_feedback, 12);
        layoutIds.put(R.layout.ticket_list_item, 13);
        layoutIds.put(R.layout.transaction_item, 14);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> data = new ArrayList<DataBinderMapper>(1);
        // The only dependency is the data binding library's base-adapters mapper, and the list is
        // sized for that single entry.
        data.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return data;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, fragment_home's resource ID yields 7, while any ID absent from the table
        // yields 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A handled layout with no tag cannot be matched to a variant, so this fails
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            } else {
                // Each case compares the tag with exact strings of the form folder/layout_0. When
                // none match, it throws IllegalArgumentException naming the layout and the tag it
                // received.
                switch (localizedLayoutId) {
                    case 1:
                        if ("layout/activity_email_verify_0".equals(tag)) {
                            return new LoginBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_email_verify is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_help_request_0".equals(tag)) {
                            return new SupportFormBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_help_request is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_mobile_verify_0".equals(tag)) {
                            return new RegisterBinding(bindingComponent, view);
                        }
                        // activity_mobile_verify has two variants: the default folder yields
                        // RegisterBinding and the landscape folder yields RegisterBinding2.
                        if ("layout-land/activity_mobile_verify_0".equals(tag)) {
                            return new RegisterBinding2(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_mobile_verify is invalid. Received: " + tag);
                    case 4:
                        if ("layout/activity_otp_receive_0".equals(tag)) {
                            return new OtpVerifyBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_otp_receive is invalid. Received: " + tag);
                    case 5:
                        if ("layout/activity_refund_request_0".equals(tag)) {
                            return new CancelRequestBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_refund_request is invalid. Received: " + tag);
                    case 6:
                        if ("layout/activity_tickets_0".equals(tag)) {
                            return new TicketsListBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_tickets is invalid. Received: " + tag);
                    case 7:
                        // fragment_home has three variants, each with its own binding class; for
                        // example, the tag layout-land-television/fragment_home_0 yields
                        // VpnPremiumBinding. Matching uses exact equality, so the order of these
                        // checks does not change the result.
                        if ("layout-land/fragment_home_0".equals(tag)) {
                            return new VpnDisconnectedBinding(bindingComponent, view);
                        }
                        if ("layout-land-television/fragment_home_0".equals(tag)) {
                            return new VpnPremiumBinding(bindingComponent, view);
                        }
                        if ("layout/fragment_home_0".equals(tag)) {
                            return new VpnConnectedBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                    case 8:
                        // fragment_locations follows the same three-variant pattern, with the
                        // landscape, landscape-television and default folders each mapped to a
                        // separate binding class.
                        if ("layout-land/fragment_locations_0".equals(tag)) {
                            return new FragmentLocationsLandBinding(bindingComponent, view);
                        }
                        if ("layout-land-television/fragment_locations_0".equals(tag)) {
                            return new FragmentLocationsTelevisionBinding(bindingComponent, view);
                        }
                        if ("layout/fragment_locations_0".equals(tag)) {
                            return new FragmentLocationsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_locations is invalid. Received: " + tag);
                    // Cases 9 to 14 each accept only the default folder's tag, so a tag such as
                    // layout-land/fragment_premium_dialog_0 throws.
                    case 9:
                        if ("layout/fragment_premium_dialog_0".equals(tag)) {
                            return new SubscriptionPlanBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_premium_dialog is invalid. Received: " + tag);
                    case 10:
                        if ("layout/fragment_transaction_history_dialog_0".equals(tag)) {
                            return new TransactionListBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_transaction_history_dialog is invalid. Received: " + tag);
                    case 11:
                        if ("layout/layout_premium_info_0".equals(tag)) {
                            return new PlanInfoBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_premium_info is invalid. Received: " + tag);
                    case 12:
                        if ("layout/layout_user_feedback_0".equals(tag)) {
                            return new ConnectingBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_user_feedback is invalid. Received: " + tag);
                    case 13:
                        if ("layout/ticket_list_item_0".equals(tag)) {
                            return new TicketItemBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for ticket_list_item is invalid. Received: " + tag);
                    case 14:
                        if ("layout/transaction_item_0".equals(tag)) {
                            return new TransactionDetailBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for transaction_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layout ID is not in the table, signalling that this mapper does not
        // handle the layout.
        return null;
    }
}
