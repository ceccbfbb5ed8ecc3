/*
 * Combines unrelated callbacks in one class; the integer d given at construction matters only in
 * fromBundle, where 2 rebuilds a PercentageRating and any other value rebuilds a TrackGroupArray.
 * read turns a JSON object with filename and Base64 contents into a ReportFile, failing when
 * either is missing, and extract classifies the device form factor from system features. The other
 * methods supply a container extractor, dismiss a dialog, or accept a value, result or failure
 * without acting on it.
 */
package androidx.room;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.activity.result.ActivityResultCallback;

import callbacks.ValueCallback;

import checks.ResultUtils;

import com.valtavo.newvpn.ui.MainActivity;
import com.valtavo.newvpn.ui.home.NewHomeFragment;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import encoding.JsonWriter;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import formats.ContainerExtractor;

import androidx.arch.core.util.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import json.JsonSerializers;

import app.callbacks2.MediaInfo;
import media.PercentageRating;

import model.ReportFile;

import platform.LibraryVersions;

import results.ResultTask;

import source.TrackGroup;
import source.TrackGroupArray;

import androidx.sqlite.db.SupportSQLiteDatabase;

import transport.Transformer;

import util.BundleableUtil;

import values.Payload;

public final class d_2 implements Function, Transformer, MediaInfo.Creator, ExtractorsFactory,
        ResultTask.FailureListener, LibraryVersions.VersionExtractor, JsonSerializers.JsonTypeAdapter, ValueCallback,
        AbstractDialog.OnClickListener, ActivityResultCallback {
    public final int d;

    public d_2(int i) {
        this.d = i;
    }

    @Override
    public final void onValue(Payload payload) {
        // The value is ignored.
    }

    @Override
    public final Object apply(Object obj) {
        // Returns null whatever the database, so callers receive no result from this function.
        SupportSQLiteDatabase storageWriter = (SupportSQLiteDatabase) obj;
        return null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ((Boolean) obj).booleanValue();
        int i = NewHomeFragment.DEFAULT_CODE;
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // URI and headers are ignored; f builds a new single container extractor for each call.
        return f();
    }

    @Override
    public final void onFailure(Exception exc) {
        // Failures are ignored.
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        JsonWriter writer = JsonSerializers.WRITER;
        jsonReader.beginObject();
        byte[] bArr = null;
        String str = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    // Names other than filename and contents are skipped, so extra properties in
                    // the object do not cause an error.
                    jsonReader.skipValue();
                } else {
                    // Contents are decoded from Base64 with flag 2, and a repeated name replaces
                    // any earlier contents value.
                    bArr = Base64.decode(jsonReader.nextString(), 2);
                    if (bArr == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                str = jsonReader.nextString();
                if (str == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        jsonReader.endObject();
        // Missing properties are collected into one message: with neither present it reads
        // "Missing required properties: filename contents", and with only contents missing just "
        // contents" is appended.
        String str2 = str == null ? " filename" : "";
        if (bArr == null) {
            str2 = str2.concat(" contents");
        }
        if (str2.isEmpty()) {
            return new ReportFile(str, bArr);
        }
        throw new IllegalStateException("Missing required properties:".concat(str2));
    }

    public final Extractor[] f() {
        return new Extractor[]{new ContainerExtractor()};
    }

    @Override
    public final String extract(Context context) {
        int i = Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        // Checks run in a fixed order, so a device reporting several features gets the first
        // match: tv, then watch, then auto on API 23 or later, then embedded on API 26 or later,
        // else an empty string.
        return packageManager.hasSystemFeature("android.hardware.type.television") ? "tv" : packageManager.hasSystemFeature("android.hardware.type.watch") ? "watch" : (i < 23 || !packageManager.hasSystemFeature("android.hardware.type.automotive")) ? (i < 26 || !packageManager.hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded" : "auto";
    }

    @Override
    public final MediaInfo fromBundle(Bundle bundle) {
        boolean ratingTypeMatches;
        switch (this.d) {
            case 2:
                // The type field stored under key "0" must be 1; a missing key reads -1 and fails
                // checkArgument.
                if (bundle.getInt(Integer.toString(0, 36), -1) == 1) {
                    ratingTypeMatches = true;
                } else {
                    ratingTypeMatches = false;
                }
                ResultUtils.checkArgument(ratingTypeMatches);
                float f = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // A percentage of -1, or no key, builds an unrated PercentageRating.
                if (f == -1.0f) {
                    return new PercentageRating();
                }
                return new PercentageRating(f);
            default:
                TrackGroupArray empty = TrackGroupArray.EMPTY;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                // Track groups come from the list under key "0"; without it an empty
                // TrackGroupArray is built rather than null.
                return parcelableArrayList == null ? new TrackGroupArray() : new TrackGroupArray((TrackGroup[]) BundleableUtil.fromBundleList(TrackGroup.CREATOR, parcelableArrayList).toArray(new TrackGroup[0]));
        }
    }

    @Override
    public final void onClick(DialogInterface abstractDialog, int which) {
        int i = MainActivity.MessageReceiver.DEFAULT_STATE;
        abstractDialog.dismiss();
    }
}
