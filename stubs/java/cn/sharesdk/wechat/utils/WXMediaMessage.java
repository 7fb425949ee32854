// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils, not served): a message from WeChat and its payload.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
