/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.valravia.client;

public class UnifiedPaymentClient {
}
