/*
 * Collects unrelated helpers behind one class: animation timing, one-time app setup, stream
 * copying, encryption, view-tree tags and small set builders. Most of the code serves reflection
 * over descriptors and types. Results are boxed into failure or cancel wrappers and later
 * unwrapped. Inline-class values are unboxed through their generated method, and callers are
 * wrapped when a signature involves inline classes. Type approximation and descriptor equivalence
 * call each other recursively. The only mutable shared state is the static initializer flag and
 * the static fields that initialize fills in.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import bk.n0_2;
import bk.v0_2;

import com.evnozo.glab.voicerecorder.R;

import hk.a1_2;
import hk.b1_2;
import hk.d0_2;
import hk.l0_2;
import hk.s0_2;
import hk.x0_2;
import hk.z0_2;
import hk.z_2;

import hm.m_2;
import hm.n_2;

import ij.o_2;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import rj.p_2;

import wl.d1_2;
import wl.f0_2;
import wl.q;
import wl.q0_2;
import wl.s;
import wl.w_2;
import wl.y_2;

/**
 * Implements le.a_2, whose single callback a(Bundle) is overridden below; the other members are
 * unrelated helpers reached through INSTANCE or statically.
 */
public class CommonUtils implements le.a_2 {
	public static final CommonUtils INSTANCE = new CommonUtils();
	/**
	 * Its boolean field a is the guard that makes initialize run its setup at most once per
	 * process.
	 */
	public static lg.a_2 initializer = new lg.a_2();

	/**
	 * The list is changed in place, so it must be modifiable; the added animator goes first in the
	 * list passed to playTogether.
	 */
	public static void playAnimatorsTogether(AnimatorSet animatorSet, List list) {
		int size = list.size();
		long maxDuration = 0;
		for (int i = 0; i < size; i++) {
			Animator animator = (Animator) list.get(i);
			// Measures each child's end time. For example, delay 100 with duration 200, and delay
			// 0 with duration 250, give a maximum of 300.
			maxDuration = Math.max(maxDuration, animator.getStartDelay() + animator.getDuration());
		}
		// A do-nothing animator lasting the longest child's end time makes the set span at least
		// that long, even for children whose own timing is shorter.
		Animator anim = ValueAnimator.ofInt(0, 0);
		anim.setDuration(maxDuration);
		list.add(0, anim);
		animatorSet.playTogether(list);
	}

	public static final Object unwrapResult(Object result) {
		// Reverses createResultWithCancel's failure case: an m_2 holds the exception, and its
		// field is passed to h5.c_2.h; any other value is returned unchanged, including n_2
		// wrappers.
		return (result instanceof m_2) ? h5.c_2.h(((m_2) result).a) : result;
	}

	public static final Class getJavaClass(hk.k_2 descriptor) {
		// Returns null for any descriptor that is not an hk.e_2 accepted by il.h_2.b. For accepted
		// classes, a missing Class object is an error, not null.
		if (descriptor instanceof hk.e_2 && il.h_2.b(descriptor)) {
			hk.e_2 classDescriptor = (hk.e_2) descriptor;
			Class clazz = v0_2.h(classDescriptor);
			if (clazz == null) {
				throw new n0_2("Class object for the class " + classDescriptor.c() + " cannot be found (classId=" + ml.a_2.f((hk.h_2) descriptor) + ')');
			}
			return clazz;
		}
		return null;
	}

	public static final Object createResultWithCancel(Object obj, rj.l_2 onCancellation) {
		// A null exception means obj is a success value. It is wrapped in n_2 only when a cancel
		// handler is given; a failure is boxed in m_2 and any handler is dropped.
		Throwable exception = hj.h_2.a(obj);
		if (exception == null) {
			return onCancellation != null ? new n_2(obj, onCancellation) : obj;
		}
		return new m_2(exception);
	}

	public static final f0_2 withAbbreviation(f0_2 type, f0_2 abbreviatedType) {
		v2.c_2.O(type, "<this>");
		v2.c_2.O(abbreviatedType, "abbreviatedType");
		// Stub types are returned unchanged, so the abbreviation is not attached to them.
		if (isStubType(type)) {
			return type;
		}
		return new wl.a_2(type, abbreviatedType);
	}

	public static void initialize(Context context) {
		lg.a_2 initializer = CommonUtils.initializer;
		Context applicationContext = context.getApplicationContext();
		// The application context is taken first, so the statics set below never hold an Activity.
		t5.d_2.u0(applicationContext, "Application Context cannot be null");
		if (initializer.a) {
			return;
		}
		// The flag is set before any setup step, so a repeat call returns at once.
		initializer.a = true;
		y2.g_2 manager = y2.g_2.a();
		Objects.requireNonNull(manager.c);
		t5.d_2 utils = new t5.d_2();
		v2.c_2 config = manager.b;
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, usually the main thread.
		Handler handler = new Handler();
		Objects.requireNonNull(config);
		manager.d = new v2.b_2(handler, applicationContext, utils, manager);
		y2.b_2 lifecycleCallbacks = y2.b_2.k;
		// Activity lifecycle callbacks can only be registered when the context is an Application;
		// otherwise that step is skipped.
		if (applicationContext instanceof Application) {
			((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		WindowManager previousWindowManager = a3.a_2.a;
		// Screen density and the WindowManager are cached in a3.a_2's static fields, so later code
		// there depends on initialize having run.
		a3.a_2.c = applicationContext.getResources().getDisplayMetrics().density;
		a3.a_2.a = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
		y2.d_2.b.a = applicationContext.getApplicationContext();
	}

	public static final Object unboxInlineValue(Object obj, hk.b_2 descriptor) {
		try {
			v2.c_2.O(descriptor, "descriptor");
			// Descriptors accepted by this check need no unboxing, so the value passes through
			// unchanged.
			if ((descriptor instanceof l0_2) && il.h_2.d((b1_2) descriptor)) {
				return obj;
			}
			y_2 unboxedType = getUnboxedType(descriptor);
			if (unboxedType != null) {
				Class clazz = getClassOfType(unboxedType);
				if (clazz != null) {
					// Calls the inline class's unbox-impl reflectively on obj. A null receiver
					// type or class also leaves obj as it is.
					return getUnboxMethod(clazz, descriptor).invoke(obj);
				}
			}
			return obj;
		} catch (Throwable thrown) {
			// Any failure, including the wrapped exception from Method.invoke, is rethrown
			// unchecked.
			throw sneakyThrow(thrown);
		}
	}

	public static final long copyStream(InputStream in, OutputStream os) {
		try {
			// Copies in 4096-byte chunks until read returns -1. A 10000-byte stream is read as
			// 4096, 4096 and 1808 bytes, and the method returns 10000. Neither stream is closed
			// here.
			byte[] buffer = new byte[4096];
			int read = in.read(buffer);
			long total = 0;
			while (read >= 0) {
				os.write(buffer, 0, read);
				total += read;
				read = in.read(buffer);
			}
			return total;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final ck.e_2 wrapCaller(ck.e_2 caller, hk.b_2 descriptor, boolean flag) {
		v2.c_2.O(descriptor, "descriptor");
		// Descriptors accepted by il.h_2.a keep their caller unwrapped, whatever their signature
		// is.
		boolean skip = il.h_2.a(descriptor);
		if (!skip) {
			List parameters = descriptor.i();
			v2.c_2.N(parameters, "descriptor.valueParameters");
			boolean hasInlineClassParameter = false;
			if (!parameters.isEmpty()) {
				Iterator it = parameters.iterator();
				while (it.hasNext()) {
					y_2 type = ((a1_2) it.next()).getType();
					v2.c_2.N(type, "it.type");
					// One inline-class parameter is enough to need the wrapper, so the scan stops
					// at the first match.
					if (il.h_2.c(type)) {
						hasInlineClassParameter = true;
						break;
					}
				}
			}
			if (!hasInlineClassParameter) {
				y_2 returnType = descriptor.h();
				boolean returnsInlineClass = false;
				if (returnType != null && il.h_2.c(returnType)) {
					returnsInlineClass = true;
				}
				if (!returnsInlineClass) {
					// A ck.d_2 caller is not wrapped for its receiver; only parameter and return
					// types can make it need ck.g_2.
					if (!(caller instanceof ck.d_2)) {
						y_2 unboxedType = getUnboxedType(descriptor);
						boolean receiverIsInlineClass = false;
						if (unboxedType != null && il.h_2.c(unboxedType)) {
							receiverIsInlineClass = true;
						}
						if (!receiverIsInlineClass) {
							return caller;
						}
					} else {
						return caller;
					}
				}
			}
			// Reached when a parameter, the return type or, for callers other than ck.d_2, the
			// receiver type passes il.h_2.c.
			return new ck.g_2(descriptor, caller, flag);
		}
		return caller;
	}

	public static final y_2 getUnboxedType(hk.b_2 descriptor) {
		z0_2 dispatchReceiverParameter = descriptor.t0();
		z0_2 extensionReceiverParameter = descriptor.o0();
		// The dispatch receiver wins over the extension receiver.
		if (dispatchReceiverParameter != null) {
			return dispatchReceiverParameter.getType();
		}
		if (extensionReceiverParameter != null) {
			// For hk.j descriptors the extension receiver type itself is used. For the rest, the
			// containing class's type u() is used, or null when the container is not a class.
			if (descriptor instanceof hk.j) {
				return extensionReceiverParameter.getType();
			}
			hk.k_2 container = descriptor.b_5();
			hk.e_2 classDescriptor = container instanceof hk.e_2 ? (hk.e_2) container : null;
			if (classDescriptor != null) {
				return classDescriptor.u();
			}
			return null;
		}
		return null;
	}

	public static final Method getUnboxMethod(Class<?> cls, hk.b_2 descriptor) {
		v2.c_2.O(descriptor, "descriptor");
		try {
			// Looks only at methods declared on cls with no parameters. Inherited methods are not
			// found, and a missing method becomes an n0_2 naming both the class and the
			// descriptor.
			Method declaredMethod = cls.getDeclaredMethod("unbox-impl");
			v2.c_2.N(declaredMethod, "{\n        getDeclaredMet\u2026LINE_CLASS_MEMBERS)\n    }");
			return declaredMethod;
		} catch (NoSuchMethodException e) {
			throw new n0_2("No unbox method found in inline class: " + cls + " (calling " + descriptor + ")");
		}
	}

	public static final boolean isStubType(y_2 type) {
		v2.c_2.O(type, "<this>");
		d1_2 unwrapped = type.Y0();
		// Unwraps first, so a q, or an s whose c1() is a q, counts as a stub.
		return (unwrapped instanceof q) || ((unwrapped instanceof s) && (((s) unwrapped).c1() instanceof q));
	}

	public static final d1_2 approximateType(d1_2 type, boolean flag) {
		v2.c_2.O(type, "<this>");
		// Falls back in order: wl.k_2.k.a, then approximateIntersection, then Z0(false) on the
		// type itself. The result is never null unless Z0 returns null.
		d1_2 result = wl.k_2.k.a(type, flag);
		if (result == null && (result = approximateIntersection(type)) == null) {
			result = type.Z0(false);
		}
		return result;
	}

	/**
	 * Calls approximateType for each member, which may call back here, so nested intersections are
	 * approximated recursively.
	 */
	public static final f0_2 approximateIntersection(y_2 type) {
		w_2 result = null;
		q0_2 constructor = type.V0();
		w_2 intersection = constructor instanceof w_2 ? (w_2) constructor : null;
		// Returns null when the type's constructor is not an intersection.
		if (intersection == null) {
			return null;
		}
		Iterable<y_2> types = intersection.b;
		ArrayList arrayList = new ArrayList(ij.k_2.b0(types));
		boolean changed = false;
		for (y_2 it : types) {
			// Only members flagged by wl.a1_2.g are replaced; the rest are kept as they are.
			if (wl.a1_2.g(it)) {
				it = approximateType(it.Y0(), false);
				changed = true;
			}
			arrayList.add(it);
		}
		// When no member changed, the method returns null so callers use their own fallback.
		if (changed) {
			y_2 alternative = intersection.a;
			if (alternative != null) {
				if (wl.a1_2.g(alternative)) {
					alternative = approximateType(alternative.Y0(), false);
				}
			} else {
				alternative = null;
			}
			arrayList.isEmpty();
			// The LinkedHashSet drops members that became equal after approximation and keeps
			// their first-seen order.
			LinkedHashSet set = new LinkedHashSet(arrayList);
			set.hashCode();
			w_2 newIntersection = new w_2(set);
			// The alternative type is carried into the new intersection, approximated the same way
			// when flagged.
			newIntersection.a = alternative;
			result = newIntersection;
		}
		if (result == null) {
			return null;
		}
		return result.g();
	}

	public static final f0_2 approximateSimple(f0_2 type, boolean flag) {
		v2.c_2.O(type, "<this>");
		// Same fallback chain as approximateType, ending in c1_3(false) for simple types.
		f0_2 result = wl.k_2.k.a(type, flag);
		if (result == null && (result = approximateIntersection(type)) == null) {
			result = type.c1_3(false);
		}
		return result;
	}

	public boolean areCallablesEqual(hk.k_2 a, hk.k_2 b, p_2 equivalentTypes, boolean allowSameSource) {
		hk.k_2 containerA = a.b_5();
		hk.k_2 containerB = b.b_5();
		// Compares the two containers. If either is an hk.b_2, the caller's equivalentTypes
		// callback decides; otherwise areEquivalent does, with the member flag check on.
		return (!(containerA instanceof hk.b_2) && !(containerB instanceof hk.b_2)) ? areEquivalent(containerA, containerB, allowSameSource, true) : ((Boolean) equivalentTypes.invoke(containerA, containerB)).booleanValue();
	}

	public s0_2 findNonFakeOverrideSource(hk.a_2 descriptor) {
		// Walks down the overridden descriptors while the kind is FAKE_OVERRIDE, taking the one
		// chosen by o_2.J0. It returns null if that yields none; otherwise it returns the first
		// real declaration's source.
		while ((descriptor instanceof hk.b_2) && ((hk.b_2) descriptor).t() == hk.b_2.a_2.FAKE_OVERRIDE) {
			Collection overridden = ((hk.b_2) descriptor).f();
			v2.c_2.N(overridden, "overriddenDescriptors");
			descriptor = (hk.b_2) o_2.J0(overridden);
			if (descriptor == null) {
				return null;
			}
		}
		return descriptor.getSource();
	}

	@Override
	public void a(Bundle bundle) {
		// Priority 3 is Log.DEBUG, so the message is written only when debug logging is enabled
		// for that tag; the bundle is not used.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
		}
	}

	public boolean areEquivalent(hk.k_2 a, hk.k_2 b, boolean allowSameSource, boolean checkMemberFlag) {
		boolean result = true;
		if ((a instanceof hk.e_2) && (b instanceof hk.e_2)) {
			// Class descriptors are compared by l() and not by identity.
			result = v2.c_2.w(((hk.e_2) a).l(), ((hk.e_2) b).l());
		} else if ((a instanceof x0_2) && (b instanceof x0_2)) {
			return areEquivalentCallables((x0_2) a, (x0_2) b, allowSameSource, il.d_2.h);
		} else {
			if ((a instanceof hk.a_2) && (b instanceof hk.a_2)) {
				hk.a_2 callableA = (hk.a_2) a;
				hk.a_2 callableB = (hk.a_2) b;
				v2.c_2.O(callableA, "a");
				v2.c_2.O(callableB, "b");
				if (!v2.c_2.w(callableA, callableB)) {
					// Apart from identical callables, all of these are needed: equal c(), matching
					// T() when the member flag is set and both are z_2, and different containers,
					// or the same non-fake source when allowSameSource is set. Neither callable
					// may pass il.f.r, and the containers must be equivalent.
					if (v2.c_2.w(callableA.c(), callableB.c()) && (!checkMemberFlag || !(callableA instanceof z_2) || !(callableB instanceof z_2) || ((z_2) callableA).T() == ((z_2) callableB).T()) && (!v2.c_2.w(callableA.b_5(), callableB.b_5()) || (allowSameSource && v2.c_2.w(findNonFakeOverrideSource(callableA), findNonFakeOverrideSource(callableB)))) && !il.f.r(callableA) && !il.f.r(callableB) && areCallablesEqual(callableA, callableB, il.b_2.h, allowSameSource)) {
						il.c_2 equalityAxioms = new il.c_2(allowSameSource, callableA, callableB);
						il.k_2 overridingChecker = new il.k_2(equalityAxioms);
						// Equivalence must hold both ways, so each callable is checked as
						// overriding the other and both results must report 1.
						return overridingChecker.m(callableA, callableB, null, true).c() == 1 && overridingChecker.m(callableB, callableA, null, true).c() == 1;
					}
					result = false;
				}
			} else {
				// d0_2 descriptors are compared by e(); any other pair falls back to plain
				// equality.
				result = (a instanceof d0_2) && (b instanceof d0_2) ? v2.c_2.w(((d0_2) a).e(), ((d0_2) b).e()) : v2.c_2.w(a, b);
			}
		}
		return result;
	}

	public boolean areEquivalentCallables(x0_2 a, x0_2 b, boolean allowSameSource, p_2 equivalentCallables) {
		v2.c_2.O(a, "a");
		v2.c_2.O(b, "b");
		v2.c_2.O(equivalentCallables, "equivalentCallables");
		// Non-identical callables must sit in different but equivalent containers and have the
		// same k().
		return v2.c_2.w(a, b) || (!v2.c_2.w(a.b_5(), b.b_5()) && areCallablesEqual(a, b, equivalentCallables, allowSameSource) && a.k() == b.k());
	}

	public String encryptString(String str) {
		String key = v6.h_2.b();
		String result;
		try {
			// The key bytes come from String.getBytes() in the platform default charset.
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
			if (TextUtils.isEmpty(u5.a_2.a)) {
				// The cipher transformation name is loaded once and cached in u5.a_2.a, then
				// reused on later calls.
				u5.a_2.a = u5.a_2.a();
			}
			Cipher cipher = Cipher.getInstance(u5.a_2.a);
			// Mode 1 is Cipher.ENCRYPT_MODE. Base64 flag 0 is DEFAULT, so the output contains line
			// breaks.
			cipher.init(1, secretKeySpec);
			result = Base64.encodeToString(cipher.doFinal(str.getBytes("utf-8")), 0);
		} catch (Throwable error) {
			z6.o_2.j(error.getMessage());
			// Any failure is logged through z6.o_2.j and reported to the caller as null, not as an
			// exception.
			result = null;
		}
		return result;
	}

	public static void setViewTreeLifecycleOwner(View view, LifecycleOwner lifecycleOwner) {
		// Stores the owner as a view tag under the view-tree lifecycle-owner id, so lookups with
		// the same id find it.
		view.setTag(com.qonversion.android.sdk.R.id.view_tree_lifecycle_owner, lifecycleOwner);
	}

	public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
		view.setTag(com.qonversion.android.sdk.R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
	}

	public static final Set singletonSet(Object obj) {
		// The returned set is immutable.
		Set singleton = Collections.singleton(obj);
		v2.c_2.N(singleton, "singleton(element)");
		return singleton;
	}

	public static final Set setOfElements(Object... elements) {
		// An empty argument list returns the shared set ij.s.h, not a new one.
		return elements.length > 0 ? ij.i_2.x0(elements) : ij.s.h;
	}

	public static final Class getClassOfType(y_2 type) {
		v2.c_2.O(type, "<this>");
		// Resolves the descriptor from the type's constructor. Returns null when getJavaClass does
		// not accept it.
		return getJavaClass(type.V0().b());
	}

	// Throws the error for a null argument or a null return value of the type checking procedure.
	public static void reportNull(int index) {
		// Indexes 7 and 10 are return-value errors; every other index is a null-argument error.
		// For example, index 11 gives "Argument for @NotNull parameter 'type1' of
		// …TypeCheckingProcedure.equalTypes must not be null".
		String format = index != 7 && index != 10 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
				: "@NotNull method %s.%s must not return null";
		// Return-value messages have two placeholders, so they need no method name in args[2].
		Object[] args = new Object[index != 7 && index != 10 ? 3 : 2];
		switch (index) {
			case 1:
			case 3:
			case 18:
			case 20:
				args[0] = "supertype";
				break;
			case 4:
				args[0] = "typeCheckingProcedureCallbacks";
				break;
			case 5:
			case 8:
			case 23:
				args[0] = "parameter";
				break;
			case 6:
			case 9:
				args[0] = "argument";
				break;
			case 7:
			case 10:
				args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
				break;
			case 11:
				args[0] = "type1";
				break;
			case 12:
				args[0] = "type2";
				break;
			case 13:
				args[0] = "typeParameter";
				break;
			case 14:
				args[0] = "typeArgument";
				break;
			case 15:
				args[0] = "typeParameterVariance";
				break;
			case 16:
				args[0] = "typeArgumentVariance";
				break;
			case 21:
				args[0] = "subtypeArgumentProjection";
				break;
			case 22:
				args[0] = "supertypeArgumentProjection";
				break;
			default:
				args[0] = "subtype";
				break;
		}
		// For indexes 7 and 10 the class name is already in args[0], so args[1] holds the method
		// name instead.
		if (index != 7) {
			if (index != 10) {
				args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
			} else {
				args[1] = "getInType";
			}
		} else {
			args[1] = "getOutType";
		}
		switch (index) {
			case 5:
			case 6:
				args[2] = "getOutType";
				break;
			case 7:
			case 10:
				break;
			case 8:
			case 9:
				args[2] = "getInType";
				break;
			case 11:
			case 12:
				args[2] = "equalTypes";
				break;
			case 13:
			case 14:
			case 15:
			case 16:
				args[2] = "getEffectiveProjectionKind";
				break;
			case 17:
			case 18:
				args[2] = "isSubtypeOf";
				break;
			case 19:
			case 20:
				args[2] = "checkSubtypeForTheSameConstructor";
				break;
			case 21:
			case 22:
			case 23:
				args[2] = "capture";
				break;
			default:
				args[2] = "findCorrespondingSupertype";
				break;
		}
		String message = String.format(format, args);
		// Argument errors throw IllegalArgumentException; return-value errors (7, 10) throw
		// IllegalStateException.
		throw index != 7 && index != 10 ? new IllegalArgumentException(message) : new IllegalStateException(message);
	}

	public static final fl.c_2 getChildFqName(fl.c_2 fqName, String str) {
		// Appends str as a single identifier segment to the parent name.
		return fqName.c(fl.e_2.h(str));
	}

	public static final fl.c_2 getChildFqNameSafe(fl.d_2 fqName, String str) {
		// The child is built on the fl.d_2 form and then turned into an fl.c_2 with i().
		fl.c_2 child = fqName.c(fl.e_2.h(str)).i();
		v2.c_2.N(child, "child(Name.identifier(name)).toSafe()");
		return child;
	}

	public static final int getValueParameterCount(ck.e_2 caller) {
		v2.c_2.O(caller, "<this>");
		// Counts the entries of caller.j().
		return caller.j().size();
	}

	public void logRecording(boolean success, int totalChannels, long recordedSize) {
		// Forwards the recording outcome, channel count and size to m7.a_2.c, passing that class's
		// static instance.
		m7.a_2.c(m7.a_2.c, success, totalChannels, recordedSize);
	}

	public boolean checkContextFlag(Context context) {

		// Any non-zero value from v2.c_2.F counts as set.
		return (v2.c_2.F(context) != 0);

	}

	public void updateTransform(float x, float y, float velocity, k_2 path) {

		// Passes x to path.e with a second argument of 0.
		path.e(x, 0f);
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes this cast unchecked, so the original throwable propagates unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(...); the method
		// never returns.
		throw (T) thrown;
	}
}
