package com.evtetec.dolcn.core.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <b>类／接口说明</b>
 *
 * <p>
 * 本工具类有点特殊：它是从AbsDBTemplate中衍生而来，所以该工具类只能通过模板方法提供，不能在外部通过new SqlDealer()的方式来实例化使用。
 * </p>
 *
 *
 */
public final class SqlDealer {
	private Connection con = null;

	/**
	 * A strategy applied to a prepared statement. doExecute closes the statement afterwards.
	 */
	private interface IStatementDealor {
		List<HashMap<String, Object>> deal(PreparedStatement stmt)
				throws SQLException;
	}

	/**
	 * Package-private, so only the templates create it, bound to their transaction connection.
	 * This class never commits or closes that connection.
	 */
	SqlDealer(Connection con) {
		this.con = con;
	}

	/**
	 * 查询数据集
	 *
	 * @param sql
	 *            查询语句
	 * @return 结果集合
	 * @throws java.sql.SQLException
	 *             查询异常
	 */
	public List<HashMap<String, Object>> executeQuery(String sql)
			throws SQLException {
		return executeQuery(sql, null);
	}

	/**
	 * 查询数据集
	 *
	 * @param sql
	 *            查询语句
	 * @param pars
	 *            参数列表
	 * @return 结果集合
	 * @throws java.sql.SQLException
	 *             查询异常
	 */

	public List<HashMap<String, Object>> executeQuery(String sql,
			List<Object> pars) throws SQLException {
		return doExecute(sql, pars,
				new IStatementDealor() {
					public List<HashMap<String, Object>> deal(
							PreparedStatement stmt) throws SQLException {
						ResultSet resultSet = null;
						try {
							resultSet = stmt.executeQuery();
							List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
							while (resultSet.next()) {
								HashMap<String, Object> colVals = new HashMap<String, Object>();
								// JDBC columns are 1-based. Keys are column labels (the alias
								// where one is given), so "select a.id, b.id" keeps a single
								// "id" holding the last value.
								for (int i = 1; i <= resultSet.getMetaData()
										.getColumnCount(); i++) {
									colVals.put(resultSet.getMetaData()
											.getColumnLabel(i),
											resultSet.getObject(i));
								}
								results.add(colVals);
							}
							// An empty result gives an empty list. Null comes back only when sql
							// or the connection is null.
							return results;
						} finally {
							// The result set is closed even if mapping a row throws.
							if (resultSet != null) {
								resultSet.close();
							}
						}
					}
				});
	}

	/**
	 * 执行SQL语句
	 *
	 * @param sql
	 *            查询语句
	 * @throws java.sql.SQLException
	 *             查询异常
	 */
	public void execute(String sql) throws SQLException {
		execute(sql, null);
	}

	/**
	 * 执行SQL语句
	 *
	 * @param sql
	 *            查询语句
	 * @param pars
	 *            参数列表
	 * @throws java.sql.SQLException
	 *             查询异常
	 */
	public void execute(String sql, List<Object> pars) throws SQLException {

		doExecute(sql, pars,
				new IStatementDealor() {
					public List<HashMap<String, Object>> deal(
							PreparedStatement stmt) throws SQLException {
						stmt.execute();
						// Any result is discarded.
						return null;
					}
				});
	}

	/**
	 * 返回更新数量
	 *
	 * @param sql
	 *            更新语句
	 * @param pars
	 *            参数列表
	 * @return 更新的记录数
	 * @throws java.sql.SQLException
	 *             执行异常
	 */
	public int executeForUpdate(String sql, List<Object> pars)
			throws SQLException {

		List<HashMap<String, Object>> result = doExecute(sql, pars,
				new IStatementDealor() {
					public List<HashMap<String, Object>> deal(
							PreparedStatement stmt) throws SQLException {
						int num = stmt.executeUpdate();
						List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("count", Integer.valueOf(num));
						results.add(map);
						return results;
					}
				});
		// The count stays 0 when doExecute returned null, that is, when sql is null.
		int number = 0;
		if (result != null && result.size() > 0) {
			number = ((Integer) result.get(0).get("count")).intValue();
		}
		return number;
	}

	/**
	 * 统一的SQL语句处理方法
	 *
	 * @param sql
	 *            Sql语句
	 * @param pars
	 *            参数
	 * @param stateDealor
	 *            语句处理方式
	 * @return 处理结果，sql或连接为空时返回null
	 * @throws java.sql.SQLException
	 *             执行异常
	 */
	private List<HashMap<String, Object>> doExecute(String sql,
			List<Object> pars, IStatementDealor stateDealor)
			throws SQLException {

		if (sql == null || con == null) {
			return null;
		}
		PreparedStatement stmt = null;
		try {
			stmt = con.prepareStatement(sql);
			if (stmt != null) {
				if (pars != null) {
					// Parameters are bound in list order to 1-based placeholders, so pars.get(0)
					// fills the first '?'. Null or other types fall through to setObject.
					for (int i = 0; i < pars.size(); i++) {
						Object par = pars.get(i);
						if (par instanceof String) {
							stmt.setString(i + 1, (String) par);
						} else if (par instanceof Integer) {
							stmt.setInt(i + 1, ((Integer) par).intValue());
						} else if (par instanceof Long) {
							stmt.setLong(i + 1, ((Long) par).longValue());
						} else if (par instanceof Short) {
							stmt.setShort(i + 1, ((Short) par).shortValue());
						} else {
							stmt.setObject(i + 1, par);
						}
					}
				}
				return stateDealor.deal(stmt);
			}
			return null;
		} finally {
			// The statement is closed even when the strategy throws.
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
