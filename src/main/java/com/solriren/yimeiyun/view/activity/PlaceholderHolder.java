/*
 * An empty package-private class with no fields or methods.
 */
package com.solriren.yimeiyun.view.activity;

class PlaceholderHolder {
}
