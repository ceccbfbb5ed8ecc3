/*
 * Bundles several small callbacks into one class whose integer d, fixed at construction, picks the
 * behaviour where a method has more than one. Through fromBundle, d equal to 2 rebuilds a
 * MediaMetadata from a Bundle and any other value rebuilds a CueGroup; through onClick, every
 * value of d dismisses the dialog. The remaining callbacks ignore d: they hand back a registrar's
 * components, report a database's read-only flag, supply an AC-3 extractor, do nothing after a
 * listener iteration, and turn a finished token task into a task holding just the token string.
 */
package androidx.room;

import android.net.Uri;
import android.os.Bundle;

import collect.RegularImmutableList;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;
import com.valtavo.newvpn.ui.home.NewHomeFragment;

import components.RegistrarProcessor;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import androidx.arch.core.util.Function;

import installations.TokenResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks2.MediaInfo;
import media.MediaMetadata;
import media.Rating;

import otpverify.OtpCountdownTimer;

import persistence.BundleCallbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;

import text.Cue;
import text.CueGroup;

import ts.Ac3Extractor;

import util.BundleableUtil;
import util.FlagSet;
import util.ListenerSet;

/**
 * One instance can be passed as any of these unrelated callbacks; only fromBundle and onClick read
 * d.
 */
public final class a_2 implements Function, MediaInfo.Creator, ListenerSet.IterationFinishedEvent, ExtractorsFactory,
        RegistrarProcessor, Continuation, AbstractDialog.OnClickListener {
    /**
     * Selector read by fromBundle and onClick; every other method behaves the same whatever it
     * holds.
     */
    public final int d;

    public a_2(int i) {
        this.d = i;
    }

    @Override
    public final List process(ComponentRegistrar componentRegistrar) {
        // Passes the registrar's component list on unchanged, so no components are added, removed
        // or reordered here.
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a SupportSQLiteDatabase; its read-only flag comes back boxed as a
        // Boolean, and any other argument type fails with ClassCastException.
        return ((SupportSQLiteDatabase) obj).isReadOnly();
    }

    public final Extractor[] b() {
        // A new array and a new extractor are built on every call, so callers never share
        // extractor state.
        return new Extractor[]{new Ac3Extractor()};
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and response headers are ignored; the same single AC-3 extractor is offered for
        // every input.
        return b();
    }

    @Override
    public final void invoke(Object obj, FlagSet flags) {
        // Nothing to do once an iteration has finished.
    }

    @Override
    public final MediaInfo fromBundle(Bundle bundle) {
        // Only 2 reaches the metadata branch; every other value, including 0 or negatives, decodes
        // a cue group.
        switch (this.d) {
            case 2:
                MediaMetadata.Builder builder = new MediaMetadata.Builder();
                builder.title = bundle.getCharSequence(MediaMetadata.keyForField(0));
                builder.artist = bundle.getCharSequence(MediaMetadata.keyForField(1));
                builder.albumTitle = bundle.getCharSequence(MediaMetadata.keyForField(2));
                builder.albumArtist = bundle.getCharSequence(MediaMetadata.keyForField(3));
                builder.displayTitle = bundle.getCharSequence(MediaMetadata.keyForField(4));
                builder.subtitle = bundle.getCharSequence(MediaMetadata.keyForField(5));
                builder.description = bundle.getCharSequence(MediaMetadata.keyForField(6));
                // Field 10 holds the artwork bytes and field 29 their type; the type stays null
                // when its key is absent rather than defaulting to 0.
                byte[] byteArray = bundle.getByteArray(MediaMetadata.keyForField(10));
                Integer artworkDataType = bundle.containsKey(MediaMetadata.keyForField(29)) ? Integer.valueOf(bundle.getInt(MediaMetadata.keyForField(29))) : null;
                // The array is cloned so later changes to the Bundle's array do not reach the
                // built metadata.
                builder.artworkData = byteArray != null ? (byte[]) byteArray.clone() : null;
                builder.artworkDataType = artworkDataType;
                builder.artworkUri = (Uri) bundle.getParcelable(MediaMetadata.keyForField(11));
                builder.writer = bundle.getCharSequence(MediaMetadata.keyForField(22));
                builder.composer = bundle.getCharSequence(MediaMetadata.keyForField(23));
                builder.conductor = bundle.getCharSequence(MediaMetadata.keyForField(24));
                builder.genre = bundle.getCharSequence(MediaMetadata.keyForField(27));
                builder.compilation = bundle.getCharSequence(MediaMetadata.keyForField(28));
                builder.station = bundle.getCharSequence(MediaMetadata.keyForField(30));
                builder.extras = bundle.getBundle(MediaMetadata.keyForField(1000));
                boolean hasUserRating = bundle.containsKey(MediaMetadata.keyForField(8));
                BundleCallbacks ratingCreator = Rating.CREATOR;
                Bundle userRatingBundle;
                // A rating is decoded through Rating.CREATOR only when its key exists and maps to
                // a non-null nested Bundle; otherwise the builder keeps no user rating.
                if (hasUserRating && (userRatingBundle = bundle.getBundle(MediaMetadata.keyForField(8))) != null) {
                    builder.userRating = (Rating) ratingCreator.fromBundle(userRatingBundle);
                }
                Bundle overallRatingBundle;
                if (bundle.containsKey(MediaMetadata.keyForField(9)) && (overallRatingBundle = bundle.getBundle(MediaMetadata.keyForField(9))) != null) {
                    builder.overallRating = (Rating) ratingCreator.fromBundle(overallRatingBundle);
                }
                // Each numeric field is copied only when its key is present, so an absent key
                // leaves the builder's own value instead of writing 0 or false.
                if (bundle.containsKey(MediaMetadata.keyForField(12))) {
                    builder.trackNumber = bundle.getInt(MediaMetadata.keyForField(12));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(13))) {
                    builder.totalTrackCount = bundle.getInt(MediaMetadata.keyForField(13));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(14))) {
                    builder.folderType = bundle.getInt(MediaMetadata.keyForField(14));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(15))) {
                    builder.isPlayable = bundle.getBoolean(MediaMetadata.keyForField(15));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(16))) {
                    builder.recordingYear = bundle.getInt(MediaMetadata.keyForField(16));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(17))) {
                    builder.recordingMonth = bundle.getInt(MediaMetadata.keyForField(17));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(18))) {
                    builder.recordingDay = bundle.getInt(MediaMetadata.keyForField(18));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(19))) {
                    builder.releaseYear = bundle.getInt(MediaMetadata.keyForField(19));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(20))) {
                    builder.releaseMonth = bundle.getInt(MediaMetadata.keyForField(20));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(21))) {
                    builder.releaseDay = bundle.getInt(MediaMetadata.keyForField(21));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(25))) {
                    builder.discNumber = bundle.getInt(MediaMetadata.keyForField(25));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(26))) {
                    builder.totalDiscCount = bundle.getInt(MediaMetadata.keyForField(26));
                }
                return new MediaMetadata(builder);
            default:
                int i = CueGroup.FIELD_CUES;
                // The cue list is stored under the base-36 key of 0, which is "0"; a missing list
                // yields the shared empty immutable list, so a Bundle with no cues decodes to an
                // empty group rather than failing.
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                return new CueGroup(parcelableArrayList == null ? RegularImmutableList.EMPTY : BundleableUtil.fromBundleList(Cue.CREATOR, parcelableArrayList));
        }
    }

    @Override
    public final void onClick(DialogInterface abstractDialog, int which) {
        // Values 11, 12 and any other all end the same way: the dialog is dismissed and the button
        // index is not consulted.
        switch (this.d) {
            case 11:
                int i = NewHomeFragment.DEFAULT_CODE;
                abstractDialog.dismiss();
                return;
            case 12:
                int i2 = NewHomeFragment.DEFAULT_CODE;
                abstractDialog.dismiss();
                return;
            default:
                int i3 = OtpCountdownTimer.IDLE;
                abstractDialog.dismiss();
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        // On success the new task carries only the token string from the TokenResult; on failure
        // the original exception is forwarded so the chain still fails.
        return task.isSuccessful() ? Tasks.forResult(((TokenResult) task.getResult()).getToken()) : Tasks.forException(task.getException());
    }
}
