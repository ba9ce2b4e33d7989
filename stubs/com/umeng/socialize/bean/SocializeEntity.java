// Stand-in for Umeng's social sharing SDK (a sign-in and share service, not rebuilt here).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
