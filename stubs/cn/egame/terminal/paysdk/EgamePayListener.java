// Stand-in for China Telecom's Egame pay SDK listener (a billing service, not rebuilt here).
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(String payAlias);

	void payFailed(String payAlias, int errorCode);

	void payCancel(String payAlias);
}
