package com.raltalia.antaueen.info;

/**
 * Held in a list by the old NewSettlementFragment; no member is read.
 */
public class BaoXianInfo {
}
