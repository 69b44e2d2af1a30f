/*
 * Collects unrelated static helpers, plus a singleton that implements the error-reporter,
 * list-factory and downloader interfaces. Ad event helpers build a HashMap with string keys and
 * pass it, with the ad and an event name, to c_2.o or c_2.x. Task helpers create the pools in
 * ThreadPools on first use and then submit to them. File helpers prepare a directory and return a
 * File inside it without creating that file. Type and descriptor helpers recurse through type
 * constructors, containing declarations and FqName parents. The reflective view-flag field and the
 * attribute id arrays are static state shared by every caller.
 */
package app.util;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import annotations.Annotations;

import builtins.SpecialBuiltinMembers;

import collections.CollectionUtils;

import com.bytedance.sdk.openadsdk.core.j;
import com.qonversion.android.sdk.R;

import common.IoUtils;
import common.Preconditions;

import core.Lazy;
import core.NoWhenBranchMatchedException;
import core.SafePublicationLazyImpl;
import core.SynchronizedLazyImpl;
import core.UnsafeLazyImpl;

import descriptors.CallableMemberDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.ModuleDescriptor;
import descriptors.PackageFragmentDescriptor;

import downloader.Downloader;

import factories.ListFactory;

import functions.Initializer;

import html.HtmlPatterns;

import http.DownloadRequest;
import http.DownloadResponse;

import impl.ClassDescriptorBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javaresolve.JavaContext;

import javastructure.AnnotationsOwner;

import jvmbuiltins.BuiltinChecks;

import lazyjava.LazyJavaAnnotations;

import lookup.LookupLocation;

import names.FqName;
import names.Name;

import options.AudioOptions;

import scopes.MemberScope;

import serialization.ErrorReporter;

import signatures.DescriptorSignatures;

import timing.ResourceTimer;

import ads.AdModel;
import ads.TagListActivity;

import threads.TaskRunnable;
import threads.ThreadPools;

import typechecker.TypeUtils;

import typecontext.TypeSystemContext;

import typeparams.Variance;

import types.ClassDeclaration;
import types.FlexibleType;
import types.KotlinType;
import types.TypeConstructor;

public class AdUtils implements ErrorReporter, ListFactory, Downloader {
    /**
     * Shared object through which the instance methods are reached: download, the two error
     * reports, createEmptyList and setViewFlags.
     */
    public static final AdUtils instance = new AdUtils();

    public static volatile ThreadPoolExecutor threadPool;

    /**
     * True only when the calling thread's Looper is the main one. A thread with no Looper gets
     * null from myLooper, which never equals the main Looper, so such a thread gets false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * On the main thread the runnable runs inline before this method returns. From any other
     * thread it is passed to post on j.e_2.a instead, so the caller cannot assume it has run by
     * the time this returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // reading the flag makes sure the outer class is initialised
            AtomicBoolean initFlag = j.a;
            j.e_2.a.post(runnable);
        }
    }

    /**
     * Reports a load_net_duration event through c_2.o. The reported duration is 0 when
     * resourceTime is null; otherwise it is the value ResourceTimer holds for resourceTime.url.
     */
    public static void reportLoadNetDuration(AdModel ad, int cacheType, TagListActivity resourceTime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openad_creative_type", AdModel.isVideoCreative(ad) ? "video_normal_ad"
                : "image_normal_ad");
        map.put("open_ad_cache_type", cacheType);

        long duration = 0L;
        if (resourceTime != null) {
            // Writes the timer's duration back into the caller's resourceTime object as a side
            // effect, before its timing fields are copied into the map.
            resourceTime.loadNetDuration = ResourceTimer.getInstance().getDuration(resourceTime.url);
            map.put("client_start_time", resourceTime.clientStartTime);
            map.put("sever_time", resourceTime.serverTime);
            map.put("network_time", resourceTime.networkTime);
            map.put("client_end_time", resourceTime.clientEndTime);
            map.put("download_resource_duration", resourceTime.downloadResourceDuration);
            map.put("resource_source", resourceTime.resourceSource);
            duration = resourceTime.loadNetDuration;
        }
        com.bytedance.sdk.openadsdk.c.c_2.o(ad, "load_net_duration", duration, map);
    }

    public static void reportDestroy(AdModel ad, long currPosition, float duration, boolean isVideo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openad_creative_type", AdModel.isVideoCreative(ad) ? "video_normal_ad"
                : "image_normal_ad");
        // For video, video_percent is currPosition / 10 / duration, truncated to int. For example,
        // currPosition 5000 and duration 10 give 5000 / 10 / 10 = 50. Images report only
        // image_duration.
        if (isVideo) {
            map.put("video_duration", duration);
            map.put("video_percent", (int) (currPosition * 1.0 / 10 / duration));
        } else {
            map.put("image_duration", duration);
        }

        com.bytedance.sdk.openadsdk.c.c_2.x(ad, "destroy", map);
    }

    public static void reportImageDownloadDuration(AdModel ad, long duration, boolean isBackup) {
        HashMap<String, Object> map = new HashMap<>();
        // order is 1 for a backup download and 2 otherwise; reportVideoDownloadDuration uses the
        // same mapping.
        map.put("order", isBackup ? 1 : 2);
        com.bytedance.sdk.openadsdk.c.c_2.o(ad, "download_image_duration", duration,
                map);
    }

    /**
     * Creates the high-priority pool on first use, passing 5. If creation still leaves the pool
     * null, the second null check means the task is dropped without any error. Each submitted task
     * is given priority 10 first.
     */
    public static void executeHighPriority(TaskRunnable task) {
        if (ThreadPools.highPriorityPool == null) {
            ThreadPools.createHighPriorityPool(5);
        }
        if (ThreadPools.highPriorityPool != null) {
            task.setPriority(10);
            ThreadPools.highPriorityPool.execute(task);
        }
    }

    /**
     * Deletes a plain file that already sits at path and creates the missing directories with
     * mkdirs, whose result is not checked. Returns the child named name plus ".temp"; for example,
     * ("/x/cache", "a") gives /x/cache/a.temp. The temp file itself is not created.
     */
    public static File getTempFile(String path, String name) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name + ".temp");
    }

    /**
     * Sends a cache_loss event through c_2.x, carrying only the creative type.
     */
    public static void reportCacheLoss(AdModel ad) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openad_creative_type", AdModel.isVideoCreative(ad) ? "video_normal_ad"
                : "image_normal_ad");
        com.bytedance.sdk.openadsdk.c.c_2.x(ad, "cache_loss", map);
    }

    public static void reportVideoDownloadDuration(AdModel ad, long duration, boolean isBackup) {
        HashMap<String, Object> map = new HashMap<>();
        // Reads ad.videoInfo, so both ad and its videoInfo must be non-null here.
        map.put("size", ad.videoInfo.size);
        map.put("video_duration", ad.videoInfo.duration);
        map.put("order", isBackup ? 1 : 2);
        com.bytedance.sdk.openadsdk.c.c_2.o(ad, "download_video_duration", duration, map);
    }

    /**
     * Creates the pool the same way executeHighPriority does, but uses ThreadPools.pool and sets
     * no priority; the task is dropped if the pool is still null.
     */
    public static void executeOnPool(TaskRunnable task) {
        if (ThreadPools.pool == null) {
            ThreadPools.createPool();
        }
        if (ThreadPools.pool != null) {
            ThreadPools.pool.execute(task);
        }
    }

    /**
     * A null task is ignored. Otherwise scheduling, and the unit of delay, are left to
     * ThreadPools.executeDelayed.
     */
    public static void executeWithDelay(TaskRunnable task, int delay) {
        if (task == null) {
            return;
        }
        ThreadPools.executeDelayed(task, delay);
    }

    /**
     * Prepares the directory the same way getTempFile does, but returns the child named exactly
     * name, with no suffix. The file is still not created.
     */
    public static File getOrCreateFile(String path, String name) {
        File file = new File(path);

        if (file.isFile()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        File file1 = new File(file, name);

        return file1;
    }

    /**
     * Resolves type through declarations and inline classes, using set to track visited type
     * constructors. Meeting a constructor a second time counts as a cycle and yields null, and a
     * null from any recursive step propagates up. Entries are never removed from set, so reusing
     * one set across calls makes constructors seen earlier resolve to null.
     */
    public static final KotlinType resolveWithCycleCheck(KotlinType type, HashSet set) {
        TypeSystemContext context = TypeSystemContext.INSTANCE;
        TypeConstructor typeConstructor = context.typeConstructor(type);
        if (!set.add(typeConstructor)) {
            return null;
        }
        TypeUtils typeUtils = TypeUtils.INSTANCE;
        ClassDeclaration declaration = typeUtils.getDeclaration(typeConstructor);
        // When the constructor has a declaration, resolution continues from its bound type. If
        // type was marked nullable and the resolved result is not, the result is made nullable
        // again.
        if (declaration != null) {
            KotlinType resolved = resolveWithCycleCheck(typeUtils.getBoundType(declaration), set);
            if (resolved == null) {
                return null;
            }
            if (!typeUtils.isNullable(resolved) && typeUtils.isMarkedNullable(context, type)) {
                return context.makeNullable(resolved);
            }
            return resolved;
        }
        // A constructor with no declaration that is not an inline class needs no further
        // resolution, so type comes back unchanged.
        if (!typeUtils.isInlineClass(typeConstructor)) {
            return type;
        }

        KotlinType underlyingType = typeUtils.getUnderlyingType(type);
        if (underlyingType == null) {
            return null;
        }
        KotlinType resolvedUnderlying = resolveWithCycleCheck(underlyingType, set);
        if (resolvedUnderlying == null) {
            return null;
        }

        // A nullable inline type is returned as is when its resolved underlying type is already
        // nullable or is a primitive flexible type. Otherwise the underlying type is made nullable
        // so the nullability is not lost.
        if (typeUtils.isNullable(type)) {
            if (typeUtils.isNullable(resolvedUnderlying)
                    || resolvedUnderlying instanceof FlexibleType && typeUtils.isPrimitive((FlexibleType) resolvedUnderlying)) {
                return type;
            }
            return context.makeNullable(resolvedUnderlying);
        }

        return resolvedUnderlying;
    }

    /**
     * Maps the ordinal of variance to a code: ordinal 0 gives 3, 1 gives 1 and 2 gives 2. Any
     * other ordinal throws NoWhenBranchMatchedException.
     */
    public static final int ordinalToCode(Variance variance) {
        int ordinal = variance.ordinal();
        int i;
        if (ordinal != 0) {
            i = 2;
            if (ordinal != 1) {
                if (ordinal == 2) {
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                i = 1;
            }
        } else {
            i = 3;
        }

        return i;
    }

    /**
     * Returns the last value reached from start by whole steps without passing end. For step 3,
     * start 0 and end 10: end mod 3 is 1 and start mod 3 is 0, so the difference is 1 and the
     * result is 9 (0, 3, 6, 9). Negative steps mirror this: start 10, end 0, step -3 gives 1. When
     * start is already past end in the step's direction, end is returned unchanged. A step of 0
     * throws.
     */
    public static final int alignEndToStep(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endRemainder = end % step;
                // Java's % keeps the sign of the dividend, so a negative remainder is shifted up
                // by step to get a true modulo in [0, step).
                int endMod = endRemainder < 0 ? endRemainder + step : endRemainder;
                int startRemainder = start % step;
                int difference = (endMod - (startRemainder < 0 ? startRemainder + step : startRemainder)) % step;
                end -= difference < 0 ? difference + step : difference;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int positiveStep = -step;
                int startRemainder = start % positiveStep;
                int startMod = startRemainder < 0 ? startRemainder + positiveStep : startRemainder;
                int endRemainder = end % positiveStep;
                int difference = (startMod - (endRemainder < 0 ? endRemainder + positiveStep : endRemainder))
                        % positiveStep;
                end += difference < 0 ? difference + positiveStep : difference;
            }
        }

        return end;
    }

    /**
     * Climbs one containing declaration per call until it reaches a container whose own container
     * is a package fragment. It returns that container when it is a classifier, and null
     * otherwise. A package fragment, or a declaration without a container, also gives null.
     */
    public static final ClassifierDescriptor getTopLevelContainingClassifier(DeclarationDescriptor descriptor) {
        AudioOptions.checkNotNullParameter(descriptor, "<this>");
        DeclarationDescriptor container = descriptor.getContainingDeclaration();
        ClassifierDescriptor classifier = null;
        if (container != null && !(descriptor instanceof PackageFragmentDescriptor)) {
            if (!(container.getContainingDeclaration() instanceof PackageFragmentDescriptor)) {
                classifier = getTopLevelContainingClassifier(container);
            } else if (container instanceof ClassifierDescriptor) {
                classifier = (ClassifierDescriptor) container;
            }
        }
        return classifier;
    }

    /**
     * A member can be special only if its name is in specialNames. It is special outright when its
     * signature is in specialSignatures and it has no value parameters. Otherwise it must come
     * from the builtins and override at least one member that passes this same test, checked
     * recursively down the overridden chain.
     */
    public static final boolean isSpecialBuiltinMember(CallableMemberDescriptor callableMemberDescriptor) {
        AudioOptions.checkNotNullParameter(callableMemberDescriptor, "callableMemberDescriptor");
        SpecialBuiltinMembers builtins = SpecialBuiltinMembers.INSTANCE;
        boolean contains = SpecialBuiltinMembers.specialNames.contains(callableMemberDescriptor.getName());
        if (!contains) {
            return false;
        }
        if (!CollectionUtils.contains(SpecialBuiltinMembers.specialSignatures,
                DescriptorSignatures.signatureOf(callableMemberDescriptor))
                || !callableMemberDescriptor.getValueParameters().isEmpty()) {
            if (!BuiltinChecks.isFromBuiltins(callableMemberDescriptor)) {
                return false;
            }
            Collection overridden = callableMemberDescriptor.getOverriddenDescriptors();
            AudioOptions.checkNotNullExpressionValue(overridden, "overriddenDescriptors");
            if (overridden.isEmpty()) {
                return false;
            }
            // true when any overridden member is itself special
            for (Object item : overridden) {
                CallableMemberDescriptor overriddenDescriptor = (CallableMemberDescriptor) item;
                AudioOptions.checkNotNullExpressionValue(overriddenDescriptor, "it");
                if (isSpecialBuiltinMember(overriddenDescriptor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Wraps script in a script tag and inserts it at the first marker that matches, trying the
     * patterns in the order listed and passing the comment ranges to each attempt. If no marker
     * matches, the tag is put in front of the whole document. browserHtml must be non-empty.
     */
    public static String injectScriptIntoHtml(String script, String browserHtml) {
        String jsFunction = "<script type=\"text/javascript\">"
                + script
                + "</script>";
        Pattern firstPattern = HtmlPatterns.firstAfterMarker;
        Preconditions.checkNotEmpty(browserHtml, "HTML is null or empty");
        List arrayList = new ArrayList();
        int length = browserHtml.length();
        int i = 0;
        // collect the ranges of all HTML comments
        while (i < length) {
            // Each range found is [index of "<!--", index of "-->"], and scanning resumes 3
            // characters later, past "-->". For example, "a<!--x-->b" yields one range, [1, 6]. An
            // unclosed comment is recorded as running to the end of the string and ends the scan,
            // and so does the absence of any further "<!--".
            int indexOf = browserHtml.indexOf("<!--", i);
            if (indexOf >= 0) {
                int indexOf2 = browserHtml.indexOf("-->", indexOf);
                int[] array = new int[2];
                if (indexOf2 >= 0) {
                    array[0] = indexOf;
                    array[1] = indexOf2;
                    arrayList.add(array);
                    i = indexOf2 + 3;
                    continue;
                } else {
                    array[0] = indexOf;
                    array[1] = length;
                    arrayList.add(array);
                }
            }
            i = length;
        }

        // Array.newInstance(int.class, 0, 2) makes an empty int[][], so toArray returns a properly
        // typed int[][].
        int[][] commentRanges = (int[][]) arrayList.toArray((int[][]) Array.newInstance(int.class, 0, 2));
        // The capacity covers the HTML plus the tag with 16 characters to spare, so one insertion
        // normally needs no regrowth.
        StringBuilder sb = new StringBuilder(browserHtml.length() + jsFunction.length() + 16);
        if (HtmlPatterns.injectScriptBefore(browserHtml, sb, HtmlPatterns.firstBeforeMarker, jsFunction, commentRanges)
                || HtmlPatterns.injectScriptAfter(browserHtml, sb, HtmlPatterns.firstAfterMarker, jsFunction, commentRanges)
                || HtmlPatterns.injectScriptBefore(browserHtml, sb, HtmlPatterns.secondBeforeMarker, jsFunction, commentRanges)
                || HtmlPatterns.injectScriptAfter(browserHtml, sb, HtmlPatterns.secondAfterMarker, jsFunction, commentRanges)
                || HtmlPatterns.injectScriptBefore(browserHtml, sb, HtmlPatterns.thirdBeforeMarker, jsFunction, commentRanges)
                || HtmlPatterns.injectScriptAfter(browserHtml, sb, HtmlPatterns.thirdAfterMarker, jsFunction, commentRanges)
                || HtmlPatterns.injectScriptAfter(browserHtml, sb, HtmlPatterns.lastAfterMarker, jsFunction, commentRanges)
        ) {
            // sb holds the output of the attempt that succeeded; short-circuit evaluation skips
            // every attempt after it.
            return sb.toString();
        }

        return jsFunction + browserHtml;
    }

    /**
     * Builds the Lazy implementation chosen by mode: 1 gives synchronized, 2 gives safe
     * publication and 3 gives unsafe. Mode 0 executes throw null, which raises a
     * NullPointerException, and any other value throws NoWhenBranchMatchedException. mode is first
     * passed to b_2.n.
     */
    public static final Lazy createLazy(int mode, Initializer initializer) {
        android.support.v4.media.session.b_2.n(mode, "mode");
        AudioOptions.checkNotNullParameter(initializer, "initializer");
        Lazy lazy;
        switch (mode) {
            case 0:
                throw null;
            case 1:
                lazy = new SynchronizedLazyImpl(initializer);
                break;
            case 2:
                lazy = new SafePublicationLazyImpl(initializer);
                break;
            case 3:
                lazy = new UnsafeLazyImpl(initializer);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return lazy;
    }

    /**
     * Each call returns a new LazyJavaAnnotations over the owner, with its third argument set to
     * false.
     */
    public static final Annotations createAnnotations(JavaContext javaContext, AnnotationsOwner annotationsOwner) {
        AudioOptions.checkNotNullParameter(javaContext, "<this>");
        AudioOptions.checkNotNullParameter(annotationsOwner, "annotationsOwner");
        return new LazyJavaAnnotations(javaContext, annotationsOwner, false);
    }

    /**
     * Resolves a fully qualified name to a class. It first looks for a top-level class in the
     * parent package, and failing that for an inner class of the parent, which is resolved the
     * same way. For a.b.C.D, the first lookup seeks D in package a.b.C; when that fails, a.b.C is
     * resolved (finding C in package a.b) and D is sought in its inner-class scope. The root name,
     * or any name whose chain finds nothing, gives null. All lookups use FROM_BUILTINS.
     */
    public static final ClassDescriptor findClassByFqName(ModuleDescriptor moduleDescriptor, FqName fqName) {
        ClassDescriptor found;
        ClassifierDescriptor nested;
        LookupLocation lookupLocation = LookupLocation.FROM_BUILTINS;
        AudioOptions.checkNotNullParameter(moduleDescriptor, "<this>");
        AudioOptions.checkNotNullParameter(fqName, "fqName");
        ClassDescriptor classDescriptor = null;
        if (fqName.isRoot()) {
            return null;
        }

        FqName packageName = fqName.parent();
        AudioOptions.checkNotNullExpressionValue(packageName, "fqName.parent()");
        MemberScope scope = moduleDescriptor.getPackage(packageName).getMemberScope();

        Name name = fqName.shortName();
        AudioOptions.checkNotNullExpressionValue(name, "fqName.shortName()");
        ClassifierDescriptor classifier = scope.getContributedClassifier(name, lookupLocation);
        if (classifier instanceof ClassDescriptor) {
            found = (ClassDescriptor) classifier;
        } else {
            found = null;
        }

        if (found != null) {
            return found;
        }

        FqName parentFqName = fqName.parent();
        AudioOptions.checkNotNullExpressionValue(parentFqName, "fqName.parent()");
        ClassDescriptor classDescriptor2 = findClassByFqName(moduleDescriptor, parentFqName);

        MemberScope staticScope = null;
        if (classDescriptor2 != null) {
            staticScope = classDescriptor2.getInnerClassesScope();
        }

        if (staticScope != null) {
            Name name2 = fqName.shortName();
            AudioOptions.checkNotNullExpressionValue(name2, "fqName.shortName()");
            nested = staticScope.getContributedClassifier(name2, lookupLocation);
        } else {
            nested = null;
        }

        if (nested instanceof ClassDescriptor) {
            classDescriptor = (ClassDescriptor) nested;
        }

        return classDescriptor;
    }

    @Override
    public DownloadResponse download(DownloadRequest downloadRequest) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String message = null;
        byte[] data = null;
        int responseCode = 0;
        try {
            URL url = new URL(downloadRequest.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();

            inputStream = connection.getInputStream();
            byte[] bytes = new byte[1024];
            int len;
            byteArrayOutputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(bytes)) != -1) {
                byteArrayOutputStream.write(bytes, 0, len);
            }

            responseCode = 200;
            message = "success";
            data = byteArrayOutputStream.toByteArray();
        } catch (MalformedURLException e) {
            Log.w("InternalHttpClient", "MalformedURLException:" + e.getMessage());
            message = e.getMessage();
        } catch (IOException e) {
            Log.w("InternalHttpClient", "IOException:" + e.getMessage());
            message = e.getMessage();
        } finally {
            // Runs on every path, including failures, so the streams and the connection are always
            // released.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return new DownloadResponse(responseCode, data, message, null);
    }

    @Override
    public void reportIncompleteHierarchy(ClassDescriptor classDescriptor, List list) {
        AudioOptions.checkNotNullParameter(classDescriptor, "descriptor");
        StringBuilder sb = new StringBuilder();
        sb.append("Incomplete hierarchy for class ");
        sb.append(((ClassDescriptorBase) classDescriptor).getName());
        sb.append(", unresolved classes ");
        sb.append(list);
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public void reportCannotInferVisibility(CallableMemberDescriptor callableMemberDescriptor) {
        AudioOptions.checkNotNullParameter(callableMemberDescriptor, "descriptor");
        StringBuilder sb = new StringBuilder();
        sb.append("Cannot infer visibility for ");
        sb.append(callableMemberDescriptor);
        throw new IllegalStateException(sb.toString());
    }


    @Override
    public Object createEmptyList() {
        return new ArrayList();
    }


    /**
     * Cached reflective handle to View's private mViewFlags field; it stays null when the field
     * cannot be found.
     */
    public static Field mViewFlagsField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is not
     * retried.
     */
    public static boolean viewFlagsFetched;

    /**
     * Writes flags into the view's mViewFlags through reflection. The call does nothing when the
     * field was not found or access fails. For old flags 0x1F and flags 0x4: 0x1F & ~0xC is 0x13,
     * and OR-ing in 0x4 gives 0x17.
     */
    public void setViewFlags(View view, int flags) {
        if (!viewFlagsFetched) {
            try {
                mViewFlagsField = View.class.getDeclaredField("mViewFlags");
                mViewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException ignore) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        if (mViewFlagsField != null) {
            try {
                int oldFlags = mViewFlagsField.getInt(view);
                // replace only the visibility bits (0xc) of the view flags
                mViewFlagsField.setInt(view, flags | (oldFlags & ~0xc));
            } catch (IllegalAccessException ignore) {

            }
        }
    }

    /**
     * Attribute id arrays for obtainStyledAttributes. An id's position in its array is the index
     * TypedArray reports for it, so the order must not change. Here index 0 comes from a different
     * R class than the other five.
     */
    public static final int[] rippleStyleable = {
            R.attr.duration, com.evnozo.glab.voicerecorder.R.attr.endRadius,
            com.evnozo.glab.voicerecorder.R.attr.rippleColor, com.evnozo.glab.voicerecorder.R.attr.rippleType,
            com.evnozo.glab.voicerecorder.R.attr.startRadius, com.evnozo.glab.voicerecorder.R.attr.strokeWidth
    };
    /**
     * Index 0 is minWidth and index 1 is minHeight, both from android.R; the rest come from the
     * app's R.
     */
    public static final int[] cardViewAttrs = {
            android.R.attr.minWidth, android.R.attr.minHeight, com.evnozo.glab.voicerecorder.R.attr.cardBackgroundColor,
            com.evnozo.glab.voicerecorder.R.attr.cardCornerRadius, com.evnozo.glab.voicerecorder.R.attr.cardElevation,
            com.evnozo.glab.voicerecorder.R.attr.cardMaxElevation, com.evnozo.glab.voicerecorder.R.attr.cardPreventCornerOverlap,
            com.evnozo.glab.voicerecorder.R.attr.cardUseCompatPadding, com.evnozo.glab.voicerecorder.R.attr.contentPadding,
            com.evnozo.glab.voicerecorder.R.attr.contentPaddingBottom, com.evnozo.glab.voicerecorder.R.attr.contentPaddingLeft,
            com.evnozo.glab.voicerecorder.R.attr.contentPaddingRight, com.evnozo.glab.voicerecorder.R.attr.contentPaddingTop
    };
    public static final int[] ucropArtvRatioAttrs = {
            com.evnozo.glab.voicerecorder.R.attr.ucrop_artv_ratio_title, com.evnozo.glab.voicerecorder.R.attr.ucrop_artv_ratio_x,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_artv_ratio_y
    };
    public static final int[] ucropAspectAttrs = {
            com.evnozo.glab.voicerecorder.R.attr.ucrop_aspect_ratio_x, com.evnozo.glab.voicerecorder.R.attr.ucrop_aspect_ratio_y,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_circle_dimmed_layer,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_dimmed_color, com.evnozo.glab.voicerecorder.R.attr.ucrop_frame_color,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_frame_stroke_size, com.evnozo.glab.voicerecorder.R.attr.ucrop_grid_color,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_grid_column_count, com.evnozo.glab.voicerecorder.R.attr.ucrop_grid_row_count,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_grid_stroke_size, com.evnozo.glab.voicerecorder.R.attr.ucrop_show_frame,
            com.evnozo.glab.voicerecorder.R.attr.ucrop_show_grid, com.evnozo.glab.voicerecorder.R.attr.ucrop_show_oval_crop_frame
    };

}
