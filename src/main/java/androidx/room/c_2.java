/*
 * Gathers several callbacks in one class, with the integer d set at construction choosing the
 * branch in apply and fromBundle. apply gives a database's file path for 0 and column 0 of a
 * Cursor row as a long otherwise; fromBundle rebuilds a Format for 1, a StarRating for 2 and a
 * TrackGroup for anything else, the last by decoding nested Format bundles through Format.CREATOR.
 * The remaining methods ignore d: they supply an ADTS extractor, parse a JSON entry, read the
 * minimum SDK level and release nothing.
 */
package androidx.room;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.JsonReader;

import callbacks.Mapper;

import checks.ResultUtils;

import collect.ImmutableCollection;
import collect.ImmutableList;
import collect.RegularImmutableList;

import drm.DrmInitData;
import drm.DrmSessionManager;

import events.EventHub;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import androidx.arch.core.util.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import json.JsonSerializers;

import media.Format;
import app.callbacks2.MediaInfo;
import media.StarRating;

import metadata.Metadata;

import platform.LibraryVersions;

import source.TrackGroup;

import androidx.sqlite.db.SupportSQLiteDatabase;

import storage.StorageDatabase;

import ts.AdtsExtractor;

import util.BundleableUtil;
import util.Util;

import video.ColorInfo;

public final class c_2 implements Function, MediaInfo.Creator, DrmSessionManager.DrmSessionReference, ExtractorsFactory,
        LibraryVersions.VersionExtractor, JsonSerializers.JsonTypeAdapter, EventHub.Entry.Callback, Mapper {
    public final int d;

    public c_2(int i) {
        this.d = i;
    }

    public final Extractor[] a() {
        // A new extractor is made on every call with flags 0, so each caller gets its own parsing
        // state.
        return new Extractor[]{new AdtsExtractor(0)};
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.d) {
            case 0:
                return ((SupportSQLiteDatabase) obj).getPath();
            default:
                Cursor cursor = (Cursor) obj;
                int i = StorageDatabase.VERSION;
                // Reads the current row without moving the cursor; the caller must already have
                // positioned it.
                return Long.valueOf(cursor.getLong(0));
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return a();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Parsing is delegated to JsonSerializers.parseEntry, and its result is returned
        // unchanged.
        return JsonSerializers.parseEntry(jsonReader);
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // minSdkVersion is read only on API 24 and later, where ApplicationInfo has that field;
        // earlier releases or a missing ApplicationInfo give an empty string.
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final MediaInfo fromBundle(Bundle bundle) {
        int i = 0;
        switch (this.d) {
            case 1:
                Format format = Format.DEFAULT;
                Format.Builder builder = new Format.Builder();
                if (bundle != null) {
                    ClassLoader classLoader = BundleableUtil.class.getClassLoader();
                    int sdkInt = Util.SDK_INT;
                    // The class loader is set before any getParcelable call so that the Metadata
                    // and DrmInitData parcelables can be instantiated.
                    bundle.setClassLoader(classLoader);
                }
                String string = bundle.getString(Format.keyForField(0));
                Format defaults = Format.DEFAULT;
                String str = defaults.id;
                // Every string field follows the same rule: a missing key gives null from
                // getString, which is then replaced by the value in Format.DEFAULT.
                if (string == null) {
                    string = str;
                }
                builder.id = string;
                String string2 = bundle.getString(Format.keyForField(1));
                String str2 = defaults.label;
                if (string2 == null) {
                    string2 = str2;
                }
                builder.label = string2;
                String string3 = bundle.getString(Format.keyForField(2));
                String str3 = defaults.language;
                if (string3 == null) {
                    string3 = str3;
                }
                builder.language = string3;
                // Numeric fields pass the Format.DEFAULT value as the getInt fallback, giving the
                // same default-on-missing behaviour as the strings.
                builder.selectionFlags = bundle.getInt(Format.keyForField(3), defaults.selectionFlags);
                builder.roleFlags = bundle.getInt(Format.keyForField(4), defaults.roleFlags);
                builder.averageBitrate = bundle.getInt(Format.keyForField(5), defaults.averageBitrate);
                builder.peakBitrate = bundle.getInt(Format.keyForField(6), defaults.peakBitrate);
                String string4 = bundle.getString(Format.keyForField(7));
                String str4 = defaults.codecs;
                if (string4 == null) {
                    string4 = str4;
                }
                builder.codecs = string4;
                Metadata metadata = (Metadata) bundle.getParcelable(Format.keyForField(8));
                Metadata defaultMetadata = defaults.metadata;
                if (metadata == null) {
                    metadata = defaultMetadata;
                }
                builder.metadata = metadata;
                String string5 = bundle.getString(Format.keyForField(9));
                String str5 = defaults.containerMimeType;
                if (string5 == null) {
                    string5 = str5;
                }
                builder.containerMimeType = string5;
                String string6 = bundle.getString(Format.keyForField(10));
                String str6 = defaults.sampleMimeType;
                if (string6 == null) {
                    string6 = str6;
                }
                builder.sampleMimeType = string6;
                builder.maxInputSize = bundle.getInt(Format.keyForField(11), defaults.maxInputSize);
                ArrayList arrayList = new ArrayList();
                // Initialization data is read from consecutive indexes starting at 0 and stops at
                // the first missing one: with entries at 0 and 1 but not 2, the list holds two
                // arrays, and an entry at 3 after that gap is never read.
                while (true) {
                    byte[] byteArray = bundle.getByteArray(Format.keyForInitializationData(i));
                    if (byteArray != null) {
                        arrayList.add(byteArray);
                        i++;
                    } else {
                        builder.initializationData = arrayList;
                        // DRM data and projection bytes have no fallback, so an absent key leaves
                        // them null.
                        builder.drmInitData = (DrmInitData) bundle.getParcelable(Format.keyForField(13));
                        builder.subsampleOffsetUs = bundle.getLong(Format.keyForField(14), defaults.subsampleOffsetUs);
                        builder.width = bundle.getInt(Format.keyForField(15), defaults.width);
                        builder.height = bundle.getInt(Format.keyForField(16), defaults.height);
                        builder.frameRate = bundle.getFloat(Format.keyForField(17), defaults.frameRate);
                        builder.rotationDegrees = bundle.getInt(Format.keyForField(18), defaults.rotationDegrees);
                        builder.pixelWidthHeightRatio = bundle.getFloat(Format.keyForField(19), defaults.pixelWidthHeightRatio);
                        builder.projectionData = bundle.getByteArray(Format.keyForField(20));
                        builder.stereoMode = bundle.getInt(Format.keyForField(21), defaults.stereoMode);
                        Bundle bundle2 = bundle.getBundle(Format.keyForField(22));
                        // Color information is decoded through ColorInfo.CREATOR only if its
                        // nested Bundle exists; otherwise the builder's colorInfo is left
                        // untouched.
                        if (bundle2 != null) {
                            builder.colorInfo = (ColorInfo) ColorInfo.CREATOR.fromBundle(bundle2);
                        }
                        builder.channelCount = bundle.getInt(Format.keyForField(23), defaults.channelCount);
                        builder.sampleRate = bundle.getInt(Format.keyForField(24), defaults.sampleRate);
                        builder.pcmEncoding = bundle.getInt(Format.keyForField(25), defaults.pcmEncoding);
                        builder.encoderDelay = bundle.getInt(Format.keyForField(26), defaults.encoderDelay);
                        builder.encoderPadding = bundle.getInt(Format.keyForField(27), defaults.encoderPadding);
                        builder.accessibilityChannel = bundle.getInt(Format.keyForField(28), defaults.accessibilityChannel);
                        builder.cryptoType = bundle.getInt(Format.keyForField(29), defaults.cryptoType);
                        return new Format(builder);
                    }
                }
            case 2:
                // The type field must equal 2, and a missing key reads as -1, so a Bundle without
                // it fails checkArgument.
                ResultUtils.checkArgument(bundle.getInt(StarRating.keyForField(0), -1) == 2);
                // Max stars default to 5; a stored star count of -1, or no key at all, builds an
                // unrated rating with just that maximum.
                int i2 = bundle.getInt(StarRating.keyForField(1), 5);
                float f = bundle.getFloat(StarRating.keyForField(2), -1.0f);
                if (f == -1.0f) {
                    return new StarRating(i2);
                }
                return new StarRating(i2, f);
            default:
                // Formats are stored under key "0" and the group id under "1" (integers in base
                // 36); no format list gives an empty Format array and no id gives an empty string.
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableCollection formats;
                if (parcelableArrayList == null) {
                    ImmutableList.Itr emptyIterator = ImmutableList.EMPTY_ITR;
                    formats = RegularImmutableList.EMPTY;
                } else {
                    formats = BundleableUtil.fromBundleList(Format.CREATOR, parcelableArrayList);
                }
                String string7 = bundle.getString(Integer.toString(1, 36), "");
                return new TrackGroup(string7, (Format[]) formats.toArray(new Format[0]));
        }
    }

    @Override
    public final void release() {
        // Nothing to release.
    }
}
