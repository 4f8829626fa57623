// Stand-in for the WeChat SDK's BaseReq: the request type the WeChat app hands over.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
