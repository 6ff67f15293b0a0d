/*
 * Creates an AES key in the Android keystore that needs user authentication, builds an encrypting
 * cipher from it, and runs a fingerprint scan tied to that cipher. The constructor does all setup
 * in a fixed order: key first, then the cipher that loads the key under the same alias, then the
 * FingerprintManager lookup on API 23 and up. Callers then pass a FingerprintCallback to
 * authenticate, which forwards every framework event to it, and call cancel to stop the scan.
 * Exceptions in these steps are printed and swallowed.
 */
package com.video.hd.player.lockview;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class FingerprintHelper {

    private final Context context;
    private Cipher cipher;
    private KeyGenerator keyGenerator;
    private KeyStore keyStore;

    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Loads the key that initKeyStore stored under the same alias and inits an AES/CBC/PKCS7
     * cipher for encryption. If a step throws, the trace is printed and the local is returned as
     * it stands: null when getInstance threw, or an uninitialized cipher when the key lookup or
     * init threw.
     */
    private Cipher createCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, this.keyStore.getKey("robinGallery", null));
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
            return cipher;
        }
    }

    /**
     * Runs generateKey on every construction of the helper. On API 23 and up the spec limits the
     * key to CBC with PKCS7 padding, matching createCipher, and requires user authentication,
     * which is why authenticate hands the cipher to the scan as a CryptoObject.
     */
    private void initKeyStore() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            this.keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // A keystore must be loaded before it can be queried; the Android keystore takes a
            // null parameter here.
            this.keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.keyGenerator.init(new KeyGenParameterSpec.Builder("robinGallery", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC}).setUserAuthenticationRequired(true).setEncryptionPaddings(
                        new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7}).build());
            }
            this.keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: createCipher reads keyStore, which initKeyStore assigns. Below API 23
     * fingerprintManager stays null and authenticate does nothing.
     */
    private void initialize() {
        initKeyStore();
        this.cipher = createCipher();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) this.context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * Only acts on API 23 and up. Each call makes a new CancellationSignal, replacing the one
     * cancel will use, and starts a scan with flags 0; each event is passed to the framework's
     * base handler first and then to the caller's callback with the same arguments. If starting
     * the scan throws, the trace is printed and the callback gets no event.
     */
    public void authenticate(final FingerprintCallback callback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.cancellationSignal = new CancellationSignal();
                this.fingerprintManager.authenticate(new FingerprintManager.CryptoObject(this.cipher), this.cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        super.onAuthenticationError(errMsgId, errString);
                        callback.onAuthenticationError(errMsgId, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        callback.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        super.onAuthenticationHelp(helpMsgId, helpString);
                        callback.onAuthenticationHelp(helpMsgId, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onAuthenticationSucceeded(result);
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops listening for a fingerprint, so the sensor and the callback are let go. */
    public void cancel() {
        // The signal exists only after authenticate has run on API 23 and up; before that, cancel
        // does nothing.
        if (this.cancellationSignal != null) {
            this.cancellationSignal.cancel();
        }
    }

    /**
     * Carries the same four events as FingerprintManager.AuthenticationCallback; being protected,
     * it is implemented from this package, as LockScreenActivity does.
     */
    protected interface FingerprintCallback {
        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    }
}
