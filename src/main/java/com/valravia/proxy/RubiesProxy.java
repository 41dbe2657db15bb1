/*
 * Declares the operations of a banking-service proxy: bank listing, name and balance enquiries,
 * transaction status, fund transfer, creating, reading and disabling virtual accounts, and BVN
 * verification. Every argument, including amounts and dates, is a String, and results come back as
 * ServiceResponse or a specialised response type.
 */
package com.valravia.proxy;

import com.valravia.vo.response.CreateVirtualAccountResponse;
import com.valravia.vo.response.ServiceResponse;
import com.valravia.vo.response.VerifyAccountResponse;

public interface RubiesProxy {
	
	public ServiceResponse getBank();
	
	public ServiceResponse nameEnquiry(String accountNumber , String bankCode);
	
	public ServiceResponse balanceEnquiry(String accountNumber);
	
	public ServiceResponse transactionStatusQuery(String reference);
	
	public ServiceResponse fundTransfer(String amount, String accountNumber, String bankCode, 
			String accountName, String narration, String referenceNumber,
			String currency, String narration2);
	
	public CreateVirtualAccountResponse createVirtualAccount (String firstName, String lastName,
			 String email,String phone , String bvn , String dateOfBirth, String trackingRef ) ;
	
	public ServiceResponse getVirtualAccount(String accountNumber);
	
	public ServiceResponse disableVirtualAccount(String accountNumber);
		
	
	public VerifyAccountResponse verifyBvn(String bvn, String referenceNumber) ;

}
