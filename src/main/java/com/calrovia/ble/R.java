package com.calrovia.ble;

public final class R {
}
