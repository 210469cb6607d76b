// Stand-in for the video ad SDK's player source object (not served here).
package com.bykv.vk.openvk.IlO.IlO.IlO.EO;

public final class a {
}
