package openid;

public abstract class OpenIdStub {
    public static int code;
}
