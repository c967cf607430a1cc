/*
 * Routes purchase requests to one of several registered payment adapters and forwards their
 * outcomes to native code. addPayment picks an adapter, chosen by SIM operator for SMS payments
 * and the CKPay adapter otherwise. It stores that adapter as current, attaches a per-product
 * IAPStatesListener and starts the payment. The result callbacks queue the matching
 * IAPNativeWrapper call on the GL thread and then clear the current adapter, so only one payment
 * is tracked at a time. Adapters must be registered through the setters before addPayment;
 * otherwise it reports a null type and shows a failure toast.
 */
package com.velvovan.IAP;

import android.util.Log;
import android.widget.Toast;

import com.velvovan.flight.AppActivity;
import com.velvovan.flight.DeviceWrapper;
import com.velvovan.flight.IAPNativeWrapper;

import java.util.HashMap;

public class IAPWrapper {

	// IAP type
	public static final int CMGC = 0;
	/**
	 * The type codes run consecutively from CMGC = 0, so CMMM is 1, CU 2, DX 3 and QIHU 8.
	 * getIAPType returns none (-1) when no adapter is current.
	 */
	public static final int CMMM = CMGC + 1;
	public static final int CU = CMMM + 1;
	public static final int DX = CU + 1;
	public static final int DuoKu = DX + 1;
	public static final int Chukong = DuoKu + 1;
	public static final int XiaoMi = Chukong + 1;
	public static final int CKPay = XiaoMi + 1;
	public static final int QIHU = CKPay + 1;
	public static final int none = -1;

	/**
	 * Adapter for the payment in progress; addPayment or setCurrentAdapter sets it, and
	 * resetCurrentApapter clears it after each outcome.
	 */
	private static IAPInterface mCurrentAdapter = null;
	
	private static IAPInterface mCMAdapter = null;
	private static IAPInterface mDXAdapter = null;
	private static IAPInterface mCUAdapter = null;
	private static IAPInterface mCKAdapter = null;	
	private static IAPInterface mBDAdapter = null;
	private static IAPInterface mCKPayAdapter = null;
	private static IAPInterface mQHAdapter = null;

	public static void LogD(String msg) {
		Log.d("IAPWrapper", msg);
	}

	public static void setDXAdapter(IAPInterface adapter) {
		mDXAdapter = adapter;
	}

	public static void setCMAdapter(IAPInterface adapter) {
		mCMAdapter = adapter;
	}
	
	public static void setCUAdapter(IAPInterface adapter) {
		mCUAdapter = adapter;
	}
	
	public static void setChukongAdapter(IAPInterface adapter) {
		mCKAdapter = adapter;
	}
	
	public static void setCKPayAdapter(IAPInterface adapter) {
		mCKPayAdapter = adapter;
	}
	
	public static void setQHAdapter(IAPInterface adapter){
		mQHAdapter = adapter;
	}

	public static void setCurrentAdapter(IAPInterface adapter) {
		mCurrentAdapter = adapter;
	}

	public static IAPInterface getIAPInterface(){
		return mCurrentAdapter;
	}

	public static void setBaiduAdapter(IAPInterface adapter) {
		mBDAdapter = adapter;
	}

	public static void resetCurrentApapter() {
		setCurrentAdapter(null);
		LogD("--must reset current IAPApapter now---");
	}
	public static void addPayment(String productIdentifier,String locCode,String smsCode, boolean isSMS) {
		// An SMS payment picks a new adapter only when none is current, so an unfinished earlier
		// adapter is reused; a non-SMS payment always replaces it.
		if (mCurrentAdapter == null && isSMS) {
			mCurrentAdapter = getSMSAdapter(productIdentifier);
			Log.i("IAPWrapper", "sms pay-----");
		}
		if (!isSMS) {
			mCurrentAdapter = getOthersAdapter(productIdentifier);
			Log.i("IAPWrapper", "3th pay-----");
		}
		if (mCurrentAdapter != null) {
			IAPStatesListener iapStatesListener = new IAPStatesListener(productIdentifier);
			mCurrentAdapter.setIAPStateInterface(iapStatesListener);
			// The arguments are passed as product, smsCode, locCode, which differs from this
			// method's own parameter order.
			mCurrentAdapter.addPayment(productIdentifier, smsCode, locCode);
		} else {
			LogD("mCurrentAdapter is null ");
			didIAPTypeNull(productIdentifier);
			// The cast requires the activity to be an AppActivity; the dialog is dismissed after
			// native code has been notified.
			AppActivity context = (AppActivity)DeviceWrapper.getActivity();
			context.dismissProgressDialog();
			Toast.makeText(DeviceWrapper.getActivity(), "支付失败，暂时无法支付。", Toast.LENGTH_SHORT).show();
		}
	}

	public static IAPInterface getOthersAdapter(String productIdentifier) {
		return mCKPayAdapter;
	}

	public static IAPInterface getSMSAdapter(String productIdentifier) {
		// Defaults to the CM adapter. A missing SIM only adds a toast. The CU or DX adapter
		// replaces the default only when it is registered and the IMSI starts with 46001 or 46003
		// respectively.
		IAPInterface adapter = mCMAdapter;
		String imsi = DeviceWrapper.getImsiNumber();
		if (imsi == null) {
			Toast.makeText(DeviceWrapper.getActivity(), "未检测到手机sim卡",
					Toast.LENGTH_SHORT).show();
		} else if (imsi.startsWith("46001") && mCUAdapter != null) {
			LogD("mCUAdapter");
			adapter = mCUAdapter;
		}else if (imsi.startsWith("46003") && mDXAdapter != null) {
			LogD("mDXAdapter");
			adapter = mDXAdapter;
		}

		return adapter;
	}
		
	public static int getIAPType() {
		int type = none;
		if (mCurrentAdapter != null) {
			type = mCurrentAdapter.getIAPType();
		}
		return type;
	}

	public static void didIAPTypeNull(final String productIdentifier) {
		// queueEvent runs the native call later on the GL rendering thread, while the reset below
		// happens at once on the caller's thread.
		DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				IAPNativeWrapper.didIAPTypeNull(productIdentifier);
			}
		});
		resetCurrentApapter();
	}

	public static void didFailedTransaction(final String productIdentifier){

		DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {

			@Override
			public void run() {
				IAPNativeWrapper.didFailedTransaction(productIdentifier);
			}
		});
		resetCurrentApapter();
	}

	public static void didCancelledTransaction(final String productIdentifier) {
		
		DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
			
			@Override
			public void run() {
				IAPNativeWrapper.didCancelledTransaction(productIdentifier);
			}
		});
		resetCurrentApapter();
	}

	public static void didCompleteTransaction(final String productIdentifier) {
		LogD("didCompleteTransaction: product id begin " + productIdentifier);
		// With no current adapter, because it was already reset or never set, a completion is
		// reported to native code as a failure.
		if (mCurrentAdapter == null) {
			LogD("didCompleteTransaction: product id " + productIdentifier +" mCurrentAdapter is null");
			DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
				@Override
				public void run() {
					IAPNativeWrapper.didFailedTransaction(productIdentifier);
				}
			});
			
		} else {
			LogD("didCompleteTransaction: product id " + productIdentifier);
			// The Runnable captures only productIdentifier, so the reset that follows does not
			// affect the queued completion.
			DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
				@Override
				public void run() {
					IAPNativeWrapper.didCompleteTransaction(productIdentifier);
				}

			});

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("IAPType", mCurrentAdapter.getClass().toString());
			resetCurrentApapter();
		}
	}

}
