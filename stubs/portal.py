#!/usr/bin/env python3
"""Stand-in for the channel's web portal, which can't be reached from here.

A small working server of the endpoints of webservice/API.java that the app's jobs call, answering
from a data file (portal-data.json beside this script, or the file given) and the request:
    python3 stubs/portal.py PORT [DATA_FILE]
It listens on 127.0.0.1:PORT. "{host}" in the data's URLs becomes this server's host:port.
Registered users live in memory until the server stops.
"""
import base64
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def limited(items, query):
    limit = query.get("limit")
    return items[:int(limit)] if limit and limit.isdigit() else items


def matches(item, words):
    return any(words in (item.get(k) or "").lower() for k in ("title_en", "title_ar"))


class Portal(BaseHTTPRequestHandler):
    data = None

    def user(self, user_id):
        return next((u for u in self.data["users"] if u["id"] == user_id), None)

    def channel(self, channel_id):
        return next((c for c in self.data["channels"] if c["id"] == channel_id), {})

    def answer(self, path, q, form):
        d = self.data
        videos, shows = d["videos"], d["shows"]
        if path == "index.php/plus/login":
            return [{"id": u["id"], "username": u["username"]} for u in d["users"]
                    if u["email"] == form.get("email") and u["password"] == form.get("password")]
        if path == "index.php/plus/registerportal":
            if not form.get("email") or any(u["email"] == form["email"] for u in d["users"]):
                return {"users": []}
            user = {"id": str(max([int(u["id"]) for u in d["users"]] + [0]) + 1), "email": form["email"],
                    "password": form.get("password", ""), "username": form.get("username", ""),
                    "favorites": [], "favorite_shows": []}
            d["users"].append(user)
            return {"users": [{"id": user["id"], "username": user["username"]}]}
        if path == "index.php/nand":
            return {"shows": limited(d["categories"], q)}
        if path == "index.php/plus/ondemand":
            return {"results": shows}
        if path == "index.php/nand/featured":
            return limited([v for v in videos if v["featured"]], q)
        if path == "index.php/nand/most":
            return limited(sorted(videos, key=lambda v: -v["views"]), q)
        if path == "index.php/plus/videos":
            return [v for v in videos if v["cat_id"] == q.get("cat_id")]
        if path == "index.php/plus/favorites":
            user = self.user(q.get("channel_userid")) or {"favorites": []}
            return [v for v in videos if v["id"] in user["favorites"]]
        if path == "index.php/plus/favorites_shows":
            user = self.user(q.get("channel_userid")) or {"favorite_shows": []}
            return {"shows": [s for s in shows if s["id"] in user["favorite_shows"]]}
        if path == "index.php/plus/search_result":
            words = (q.get("query") or "").strip().lower()
            return {"videos": [v for v in videos if words and matches(v, words)],
                    "categories": [s for s in shows if words and matches(s, words)]}
        if path == "index.php/plus/live_channels":
            return [{k: c[k] for k in ("id", "geo_status", "geo_countries")} for c in d["channels"]]
        if path == "index.php/plus/getStreamURL":
            url = self.channel(q.get("channel_id")).get("url")
            return {"URL": url} if url else {}
        if path.startswith("index.php/api/getLiveAds/"):
            return {"preroll": self.channel(path.split("/")[3]).get("preroll", [])}
        if path == "index.php/plus/live_next":
            return self.channel(q.get("channel_id")).get("schedule", [])
        if path == "index.php/crosssitestats/UpdateOnline":
            channel_id = base64.b64decode(form.get("channelid") or "").decode()
            return {"isLive": self.channel(channel_id).get("is_live", "0")}
        if path == "dcnapp/channeltwitter.php":
            return d["tweets"].get(q.get("channel"), [])
        return None

    def reply(self, form):
        url = urlparse(self.path)
        path = url.path.replace("/analytics/", "", 1).lstrip("/")
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        body = self.answer(path, q, form)
        if body is None:
            self.send_response(404)
            self.end_headers()
            return
        host = "%s:%d" % self.server.server_address[:2]
        raw = json.dumps(body).replace("{host}", host).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def log_message(self, format, *args):
        pass

    def do_GET(self):
        self.reply({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode()
        self.reply({k: v[0] for k, v in parse_qs(body).items()})


if __name__ == "__main__":
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "portal-data.json")
    with open(data_file) as f:
        Portal.data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Portal)
    print("portal stand-in on http://127.0.0.1:%d/analytics/" % server.server_address[1], flush=True)
    server.serve_forever()
