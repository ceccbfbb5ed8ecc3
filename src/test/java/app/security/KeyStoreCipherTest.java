package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cache.CacheNode;
import com.xcomplus.vpn.R;
import collections.ImmutableTree;
import core.CompoundWrite;
import core.Path;
import core.WriteTree;
import keyparams.RandomParameters;
import keyparams.SignatureDomainParameters;
import keyparams.SignaturePrivateKey;
import keyparams.SignaturePublicKey;
import snapshot.ChildKey;
import snapshot.EmptyNode;
import snapshot.LeafNode;
import snapshot.Node;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreCipherTest {
    private final SecureRandom random = new SecureRandom();

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] r = new byte[16];
        for (int i = 0; i < 16; i++) {
            r[i] = (byte) (a[i] ^ b[i]);
        }
        return r;
    }

    /** The GCM tag of one block, from GHASH by the multiplier, checked against the platform's AES-GCM. */
    private void assertTagMatches(KeyStoreCipher multiplier, byte[] key) throws Exception {
        Cipher ecb = Cipher.getInstance("AES/ECB/NoPadding");
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        byte[] plain = new byte[16];
        random.nextBytes(plain);
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] out = gcm.doFinal(plain);

        multiplier.initTable(ecb.doFinal(new byte[16]));
        byte[] x = Arrays.copyOf(out, 16);
        multiplier.encryptBlock(x);
        byte[] lengths = new byte[16];
        lengths[15] = (byte) 0x80; // 128 bits of ciphertext, no associated data
        x = xor(x, lengths);
        multiplier.encryptBlock(x);
        byte[] j0 = Arrays.copyOf(iv, 16);
        j0[15] = 1;
        assertArrayEquals(Arrays.copyOfRange(out, 16, 32), xor(x, ecb.doFinal(j0)));
    }

    @Test
    public void gcmMultiplierGivesThePlatformsTag() throws Exception {
        KeyStoreCipher multiplier = new KeyStoreCipher(0);
        byte[] key = new byte[16];
        for (int i = 0; i < 2; i++) {
            // the second key rebuilds the table
            random.nextBytes(key);
            assertTagMatches(multiplier, key);
        }
    }

    @Test
    public void signaturesVerifyWithThePublicKey() {
        BigInteger q = BigInteger.probablePrime(160, random);
        BigInteger p;
        do {
            p = q.multiply(new BigInteger(96, random)).add(BigInteger.ONE);
        } while (!p.isProbablePrime(30));
        BigInteger a;
        do {
            a = new BigInteger(p.bitLength() - 1, random).modPow(p.subtract(BigInteger.ONE).divide(q), p);
        } while (a.compareTo(BigInteger.ONE) <= 0);
        SignatureDomainParameters domain = new SignatureDomainParameters(p, q, a);
        BigInteger x = new BigInteger(150, random).add(BigInteger.ONE);
        byte[] message = new byte[32];
        random.nextBytes(message);

        KeyStoreCipher signer = new KeyStoreCipher(0);
        signer.init(true, new RandomParameters(new SignaturePrivateKey(x, domain), random));
        BigInteger[] rs = signer.generateSignature(message);
        KeyStoreCipher verifier = new KeyStoreCipher(0);
        verifier.init(false, new SignaturePublicKey(a.modPow(x, p), domain));
        assertEquals(q, verifier.getOrder());
        assertTrue(verifier.verifySignature(rs[0], rs[1], message));

        byte[] other = message.clone();
        other[0] ^= 1;
        assertFalse(verifier.verifySignature(rs[0], rs[1], other));
        assertFalse(verifier.verifySignature(q, rs[1], message));
        assertFalse(verifier.verifySignature(rs[0], BigInteger.ZERO, message));

        // without its own random the signer takes the registrar's
        signer.init(true, new SignaturePrivateKey(x, domain));
        rs = signer.generateSignature(message);
        assertTrue(verifier.verifySignature(rs[0], rs[1], message));
    }

    private static <T> ImmutableTree<T> tree(T value, Map<ChildKey, ImmutableTree<T>> children) {
        return new ImmutableTree<>(value, children);
    }

    @Test
    public void nodeViewsLayWritesOverTheServerData() {
        ChildKey users = new ChildKey("users");
        ChildKey u1 = new ChildKey("u1");
        ChildKey a = new ChildKey("a");
        ChildKey b = new ChildKey("b");
        ChildKey c = new ChildKey("c");
        Map<ChildKey, ImmutableTree<Node>> none = Collections.emptyMap();
        ImmutableTree<Node> u1Writes = tree(null, Map.of(b, tree(new LeafNode(20), none), c, tree(new LeafNode(30), none)));
        WriteTree writes = new WriteTree(new CompoundWrite(tree(null, Map.of(users, tree(null, Map.of(u1, u1Writes))))));
        Node server = EmptyNode.EMPTY.updateImmediateChild(a, new LeafNode(1)).updateImmediateChild(b, new LeafNode(2));
        Node expected = server.updateImmediateChild(b, new LeafNode(20)).updateImmediateChild(c, new LeafNode(30));

        KeyStoreCipher view = new KeyStoreCipher(new Path(users, u1), writes);
        assertEquals(new LeafNode(20), view.get(new Path(b)));
        assertNull(view.get(new Path(a)));
        assertEquals(expected, view.merge(server));
        assertEquals(expected, view.fetch(server));
        assertEquals(new LeafNode(1), view.filter(new Path(a), server));
        assertNull(view.filter(new Path(b), server));
        assertEquals(new LeafNode(1), view.resolve(a, new CacheNode(server, true)));
        assertEquals(new LeafNode(30), view.resolve(c, new CacheNode(server, false)));
        assertNull(view.resolve(new ChildKey("d"), new CacheNode(server, false)));

        // a complete write above the path replaces the data
        Node whole = EmptyNode.EMPTY.updateImmediateChild(u1, EmptyNode.EMPTY.updateImmediateChild(a, new LeafNode(5)));
        KeyStoreCipher shadowed = new KeyStoreCipher(new Path(users, u1), new WriteTree(new CompoundWrite(tree(null, Map.of(users, tree(whole, none))))));
        assertEquals(whole.getChild(new Path(u1)), shadowed.merge(server));
    }

    @Test
    public void keysetIsReadFromItsHexPreference() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("LinkStore", Context.MODE_PRIVATE).edit()
                .putString("keyset", "0a0bff").putString("bad", "0g").putInt("number", 3).commit();
        assertArrayEquals(new byte[] {10, 11, -1}, new KeyStoreCipher(context, "keyset").loadKeyset());
        assertThrows(FileNotFoundException.class, () -> new KeyStoreCipher(context, "missing").loadKeyset());
        assertThrows(CharConversionException.class, () -> new KeyStoreCipher(context, "bad").loadKeyset());
        assertThrows(CharConversionException.class, () -> new KeyStoreCipher(context, "number").loadKeyset());
    }

    @Test
    public void progressDialogShowsItsTitleUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KeyStoreCipher(activity).dismissDialog(); // nothing shown yet
        KeyStoreCipher progress = new KeyStoreCipher(activity);
        progress.showProgress("Removing device");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Removing device", ((TextView) dialog.findViewById(R.id.progressTitle)).getText().toString());
        progress.dismissDialog();
        assertFalse(dialog.isShowing());
    }
}
