/*
 * Holds one shared constant, a public key string used to check login tokens.
 */
package com.mellerel.bcore.platform.internal;

/**
 * PUBLIC_KEY is static but not final, so a value assigned anywhere in the process is what every
 * later reader sees.
 */
public class PlatformConst {
    /** The login token's RSA-2048 public key (X.509, Base64). */
    public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsOLJN/NS2odD0rMKCvY5t69poY7HzQuZ3fg8EVdC5IC+I90yEswdcUFcyXenfCR3RrgUaFhOjI7hUXp4Y5OqvPBZHul/UZPecBZHECYrDWG75V8QhCuvW2lgt9TmOCE2U/uHNofvCLplRAU9Ry0YDB2RhFKtEKYD9JyLhsCT5a4XCcKhZ3Pkt+b9tbq+k3KMfCCohlLXIrQM7GRqhFRh9FcuDmuNfpeyKQKOZw0J4MZKvPfn8xGR7vPLRiESdxII62TEBllX4IOpkw11uEWGYw0e0SNBYtwgS5byXj/1IkT5xMj5i/m13AOF2q/BQtFZZQoGgh/ETiSmonlOncb+GQIDAQAB";
}
