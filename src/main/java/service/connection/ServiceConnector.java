/*
 * Handles bound-service connection callbacks for three clients, chosen by kind. Kind 0 stores an
 * OpenID service on a DeviceIdClient and wakes one waiter; kind 1 records a billing override
 * service and connection state on a TestingBillingClient; any other kind queries an OAID and
 * releases the client's latch. On disconnection, kinds 0 and 1 clear what they stored and other
 * kinds only log. target must have the type its kind expects, or the casts throw.
 */
package service.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzau;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzkd;

import billing.BillingClientCore;
import billing.BillingLogs;
import billing.TestingBillingClient;

import java.util.Objects;

import oaid.CoolpadOaidClient;
import oaid.OaidService;
import oaid.OaidServiceStub;

import openid.OpenIdProxy;
import openid.OpenIdService;

public final class ServiceConnector implements ServiceConnection {
    public final int kind;
    public final Object target;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            case 0: {
                DeviceIdClient client = (DeviceIdClient) this.target;
                OpenIdService service;
                if (iBinder == null) {
                    service = null;
                } else {
                    // A matching local interface is used directly; otherwise a proxy wraps the
                    // binder. A null binder leaves service null.
                    IInterface localInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (localInterface != null && localInterface instanceof OpenIdService) {
                        service = (OpenIdService) localInterface;
                    } else {
                        OpenIdProxy proxy = new OpenIdProxy();
                        proxy.remote = iBinder;
                        service = proxy;
                    }
                }
                // service is assigned before the lock is taken and notified, so the woken thread
                // sees it once it reacquires the lock. notify wakes only one waiting thread.
                client.service = service;
                // Wake up whoever waits for the connection
                synchronized (client.lock) {
                    client.lock.notify();
                }
                break;
            }
            case 1: {
                zze.zzk("BillingClientTesting", "Billing Override Service connected.");
                ((TestingBillingClient) this.target).overrideService = zzau.zzc(iBinder);
                ((TestingBillingClient) this.target).connectionState = 2;
                BillingClientCore billingClient = (TestingBillingClient) this.target;
                billingClient.getClass();
                zzkd successEntry = BillingLogs.apiSuccess(26);
                // requireNonNull throws with this message if apiSuccess returns null, before
                // anything is logged.
                Objects.requireNonNull(successEntry, "ApiSuccess should not be null");
                billingClient.apiLogger.log(successEntry);
                break;
            }
            default: {
                CoolpadOaidClient oaidClient = (CoolpadOaidClient) this.target;
                try {
                    OaidService service = OaidServiceStub.asService(iBinder);
                    String packageName = oaidClient.context.getPackageName();
                    // A RemoteException or NullPointerException is logged, and oaid keeps whatever
                    // value it had.
                    oaidClient.oaid = service.queryOaid(packageName);
                    Log.d("Coolpad", "onServiceConnected: oaid = " + oaidClient.oaid);
                } catch (RemoteException | NullPointerException e) {
                    Log.e("Coolpad", "onServiceConnected failed e=" + e.getMessage());
                }
                // countDown runs after success or a caught failure, so a thread awaiting the latch
                // is released in both cases.
                oaidClient.latch.countDown();
                break;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                ((DeviceIdClient) this.target).service = null;
                break;
            case 1:
                zze.zzl("BillingClientTesting", "Billing Override Service disconnected.");
                ((TestingBillingClient) this.target).overrideService = null;
                ((TestingBillingClient) this.target).connectionState = 0;
                break;
            default:
                Log.d("Coolpad", "onServiceDisconnected");
                break;
        }
    }

    /**
     * Arguments are target then kind, the reverse of DispatchTask's three-argument constructor.
     */
    public ServiceConnector(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
