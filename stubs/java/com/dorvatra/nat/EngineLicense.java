/*
 * Stand-in for the licence client in libwtk and the online licence server behind it, which can't be
 * had. It keeps what the app sets and refuses every licence: the domain check never answers 1 and
 * every key comes back as an invalid key (101).
 */
package com.dorvatra.nat;

class EngineLicense {
  static final int NOT_LICENSED = 0;
  static final int INVALID_KEY = 101;

  final int product, edition;
  String pathPrefix, uniqueId, userId, metricInfo;

  EngineLicense(int product, int edition) {
    this.product = product;
    this.edition = edition;
  }

  int domainBasedLicense() {
    return NOT_LICENSED;
  }

  int keyBasedLicense(String key) {
    return INVALID_KEY;
  }
}
