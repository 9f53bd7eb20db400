/*
 * Encrypts text with DES or Triple DES and decrypts it again. Keys and IVs come in as strings and
 * are encoded as UTF-8, and ciphertext goes in and out as Base64 text. Each encrypt method has a
 * decrypt partner that uses the same cipher spec and the same key handling, so text must be
 * decrypted by the partner of the method that encrypted it. No state is shared: every call builds
 * its own key and Cipher. initKey generates random Triple DES key bytes, and fromBytesToHex
 * formats bytes as hex.
 */
package com.oblalio.base.utils

import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object DESUtil {

    /**
     * DES加密方法CBC
     * @param src 待加密数据
     * @param key 密钥
     * @return 加密后的字符串
     */
    @Throws(Exception::class)
    fun encryptDESCBC(src: String, iv:String, key: String): String {
        // DESKeySpec uses only the first 8 key bytes and throws if there are fewer. CBC also needs
        // the IV to encode to exactly 8 bytes, or init fails.
        val dk = DESKeySpec(key.toByteArray(Charset.forName("UTF-8")))
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val securekey = keyFactory.generateSecret(dk)
        val ivPS = IvParameterSpec(iv.toByteArray(Charset.forName("UTF-8")))

        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, securekey, ivPS)
        // PKCS5 padding always adds 1 to 8 bytes. A 5-byte input gives 8 bytes of ciphertext, and
        // an 8-byte input gives 16.
        val temp = cipher.doFinal(src.toByteArray(Charset.forName("UTF-8")))

        return Base64.encode(temp)
    }

    /**
     * DES解密方法CBC
     * @param src 待解密数据字符串
     * @param key 密钥
     * @return 解密后的字符串
     */
    @Throws(java.lang.Exception::class)
    fun decryptDESCBC(src: String, iv: String, key: String): String {
        // The parameter is shadowed here, so from this line on src holds the raw ciphertext bytes.
        val src = Base64.decode(src)
        val dk = DESKeySpec(key.toByteArray(Charset.forName("UTF-8")))
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val securekey = keyFactory.generateSecret(dk)
        val ivPS = IvParameterSpec(iv.toByteArray(Charset.forName("UTF-8")))
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")

        cipher.init(Cipher.DECRYPT_MODE, securekey, ivPS)
        val temp = cipher.doFinal(src)

        // The plaintext is decoded with the platform default charset, not with the UTF-8 used in
        // encryptDESCBC.
        return String(temp)
    }


    // 3DES/ECB/PKCS#5
    @Throws(java.lang.Exception::class)
    fun encryptThreeDESECB(src: String, key: String): String {
        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24.
        val dks = DESedeKeySpec(key.toByteArray(Charset.forName("UTF-8")))

        val keyFactory = SecretKeyFactory.getInstance("DESede")
        val secretKey = keyFactory.generateSecret(dks)
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        // Only this method removes CR and LF from the Base64 output. The no-argument toByteArray
        // in Kotlin encodes as UTF-8.
        return Base64.encode(cipher.doFinal(src.toByteArray())).replace("\r".toRegex(), "")
            .replace("\n".toRegex(), "")
    }

    /**
     * Reverses encryptThreeDESECB with the same 24-byte key rule.
     */
    @Throws(java.lang.Exception::class)
    fun decryptThreeDESECB(src: String, key: String): String {
        val src = Base64.decode(src)
        val dks = DESedeKeySpec(key.toByteArray(Charset.forName("UTF-8")))

        val keyFactory = SecretKeyFactory.getInstance("DESede")
        val secretKey = keyFactory.generateSecret(dks)
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)

        return String(cipher.doFinal(src))
    }

    /**
     * Creates a random key each time. Its bytes are not a UTF-8 string, so they cannot be passed
     * as is to the String-key methods.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun initKey(): ByteArray {
        //实例化
        val kg = KeyGenerator.getInstance("DESede")
        //初始化密钥长度
        kg.init(168)
        //生成密钥
        val secretKey = kg.generateKey()
        //获取二进制密钥编码形式
        return secretKey.encoded
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt3DES(data: String, key: String): String {
        // SecretKeySpec does not trim or check the key, so the bytes go to init unchanged, unlike
        // DESedeKeySpec.
        val deskey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "DESede") //生成密钥

        // 加密
        val c1 = Cipher.getInstance("DESede") //实例化负责加密/解密的Cipher工具类

        c1.init(Cipher.ENCRYPT_MODE, deskey) //初始化为加密模式

        return Base64.encode(c1.doFinal(data.toByteArray(Charset.forName("UTF-8"))))
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt3DES(data: String, key: String): String {
        //生成密钥
        val deskey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "DESede")
        //进行解密
        val c1 = Cipher.getInstance("DESede")
        c1.init(Cipher.DECRYPT_MODE, deskey)
        val textDecrypted = Base64.decode(data)
        // If Base64.decode returns null, the result is an empty string instead of an exception.
        return String(if (textDecrypted != null) c1.doFinal(textDecrypted) else "".toByteArray())
    }

    /**
     * CBC version of encrypt3DES, with the same raw key handling. The IV must encode to 8 bytes.
     */
    fun encrypt3DESCBC(data: String, iv: String, key: String): String {
        val deskey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "DESede") //生成密钥
        val ivPS = IvParameterSpec(iv.toByteArray(Charset.forName("UTF-8")))
        // 加密
        val c1 = Cipher.getInstance("DESede/CBC/PKCS5Padding") //实例化负责加密/解密的Cipher工具类

        c1.init(Cipher.ENCRYPT_MODE, deskey, ivPS) //初始化为加密模式

        return Base64.encode(c1.doFinal(data.toByteArray(Charset.forName("UTF-8"))))
    }

    fun decrypt3DESCBC(data: String, iv: String, key: String): String {
        val deskey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "DESede") //生成密钥
        val ivPS = IvParameterSpec(iv.toByteArray(Charset.forName("UTF-8")))
        //进行解密
        val c1 = Cipher.getInstance("DESede/CBC/PKCS5Padding")
        c1.init(Cipher.DECRYPT_MODE, deskey, ivPS)
        val textDecrypted = Base64.decode(data)
        // A null decode gives an empty string, as in decrypt3DES.
        return String(if (textDecrypted != null) c1.doFinal(textDecrypted) else "".toByteArray())
    }

    /**
     * 转成HEX的字节
     */
    fun fromBytesToHex(resultBytes: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (i in resultBytes.indices) {
            // The mask maps a signed byte into 0..255. For example, -1 becomes 255, which is "ff",
            // and 10 becomes "a", which gets a leading zero to make "0a". The output is lowercase
            // with two characters per byte.
            if (Integer.toHexString(0xFF and resultBytes[i].toInt()).length == 1) {
                stringBuilder.append("0").append(Integer.toHexString(0xFF and resultBytes[i].toInt()))
            } else {
                stringBuilder.append(Integer.toHexString(0xFF and resultBytes[i].toInt()))
            }
        }
        return stringBuilder.toString()
    }
}
